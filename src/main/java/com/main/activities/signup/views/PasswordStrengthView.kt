/*
 * Shows a strength level as four equal bars, filling the first ones in the theme colour and the
 * rest in the track colour.
 */
package com.main.activities.signup.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.main.R

/**
 * Four bars under a password field; the first [setStrength] of them are filled.
 */
class PasswordStrengthView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val bars = List(4) { View(context) }

    init {
        orientation = HORIZONTAL
        // 4 dp converted to pixels for both height and gap; at density 2.75 this is 11.
        val height = (4 * resources.displayMetrics.density).toInt()
        val gap = (4 * resources.displayMetrics.density).toInt()
        bars.forEachIndexed { index, bar ->
            addView(bar, LayoutParams(0, height, 1f).apply { if (index > 0) marginStart = gap })
        }
        setStrength(0)
    }

    /**
     * A strength of 2 fills bars 0 and 1; 0 or less fills none, and 4 or more fills all four.
     */
    fun setStrength(strength: Int) {
        bars.forEachIndexed { index, bar ->
            val color = if (index < strength) R.color.theme_normal else R.color.cc_progress_track_color
            bar.setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }
}
