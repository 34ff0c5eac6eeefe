/*
 * Shows an online-status image. Its drawable comes from a theme read from XML, and its visibility
 * and activated flag follow a status string.
 */
package com.main.components.indicators.status

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.main.R
import com.main.devutilities.extensions.resToDrawableNN

open class COnlineIndicator(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    init {
        context.theme?.obtainStyledAttributes(
            attrs, R.styleable.COnlineIndicator, 0, 0
        )?.let {
            // Theme 1, the filled drawable, is used when the attribute is absent.
            val theme = it.getInt(R.styleable.COnlineIndicator_coi_theme, 1)
            setTheme(theme)
            it.recycle()
        }
    }

    fun setState(onlineState: String?) {
        // Only "now" and "recently" show the view, with activated set to true and false
        // respectively; null or any other string hides it.
        if (onlineState == "now") {
            visibility = View.VISIBLE
            isActivated = true
        } else if (onlineState == "recently") {
            visibility = View.VISIBLE
            isActivated = false
        } else {
            visibility = View.GONE
        }
    }

    fun setTheme(theme: Int) {
        // Any value other than 0 selects the filled drawable.
        val drawableId = when (theme) {
            0 -> R.drawable.components_indicator_online_stroked
            1 -> R.drawable.components_indicator_online_filled
            else -> R.drawable.components_indicator_online_filled
        }
        // mutate() gives this view its own drawable state, so state changes don't reach other
        // users of the same resource.
        val drawable = drawableId.resToDrawableNN(context)?.mutate()
        setImageDrawable(drawable)
    }
}
