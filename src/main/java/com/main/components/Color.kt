package com.main.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import com.main.devutilities.extensions.resToColorNN

/**
 * A component colour: one colour resource, or a gradient with the fallback colour used where a
 * gradient can't be drawn.
 */
sealed class Color {
    abstract fun toSolid(): Solid
    abstract fun toGradient(): Gradient
}

data class Solid(@ColorRes val color: Int) : Color() {
    override fun toSolid() = this
    override fun toGradient() = Gradient(color, color, color)
}

data class Gradient(@ColorRes val startColor: Int, @ColorRes val endColor: Int, @ColorRes val fallbackColor: Int) : Color() {
    override fun toSolid() = Solid(fallbackColor)
    override fun toGradient() = this

    fun toDrawable(context: Context, orientation: GradientDrawable.Orientation) =
        GradientDrawable(orientation, intArrayOf(startColor.resToColorNN(context), endColor.resToColorNN(context)))
}
