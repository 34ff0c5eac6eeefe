/*
 * Resolves a colour resource and applies it as text colour or an SRC_IN tint; a null context or
 * null view makes the call do nothing.
 */
package com.main.devutilities

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Applies colour resources to views. */
object ViewManager {
    fun setTextColor(textView: TextView?, @ColorRes colorRes: Int, context: Context?) {
        context ?: return
        textView?.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setColorFilter(imageView: ImageView?, @ColorRes colorRes: Int, context: Context?) {
        context ?: return
        // SRC_IN paints the colour wherever the image is opaque, keeping its shape.
        imageView?.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN)
    }
}
