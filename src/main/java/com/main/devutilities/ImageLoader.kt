package com.main.devutilities

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.main.R
import kotlin.math.cos
import kotlin.math.sin

object ImageLoader {
    /** Drawables that point a way, and so are mirrored in right-to-left layouts. */
    val rtlWhitelist = listOf<Any>(
        R.drawable.ic_library_arrow_left,
        R.drawable.ic_library_arrow_right,
        R.drawable.ic_library_chevron_left,
        R.drawable.ic_library_chevron_right,
    )

    fun getDrawable(context: Context?, @DrawableRes id: Int): Drawable? = context?.let { ContextCompat.getDrawable(it, id) }

    fun setImage(context: Context?, view: ImageView, @DrawableRes id: Int) {
        view.setImageDrawable(getDrawable(context, id))
    }

    /**
     * Start and end of a gradient line through a width x height box at [angle] degrees
     * (0 = left to right, counter-clockwise).
     */
    fun angleToPoints(angle: Int, height: Int, width: Int): Pair<PointF, PointF> {
        val radians = Math.toRadians(angle.toDouble())
        val dx = (cos(radians) * width / 2).toFloat()
        val dy = (-sin(radians) * height / 2).toFloat()
        return PointF(width / 2f - dx, height / 2f - dy) to PointF(width / 2f + dx, height / 2f + dy)
    }
}
