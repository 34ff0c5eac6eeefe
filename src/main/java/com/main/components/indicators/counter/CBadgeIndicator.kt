/*
 * A counter badge that starts hidden. setup sizes it from the type, fills it with the theme
 * gradient and an optional border, then shows the count. setCount can later change only the
 * number, using the maxCount from the last setup.
 */
package com.main.components.indicators.counter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType

/**
 * A round counter badge. It hides itself for a missing or zero count and shows "max+" above
 * maxCount.
 */
class CBadgeIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * setCount uses 99 if it is called before any setup.
     */
    private var maxCount = 99

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        visibility = GONE
    }

    fun setup(
        type: CBadgeIndicatorType,
        theme: CBadgeIndicatorTheme,
        count: Int?,
        maxCount: Int = 99,
        borderColor: Int? = null,
    ) {
        this.maxCount = maxCount
        val density = resources.displayMetrics.density
        // These are minimums only: a longer text such as 99+ widens the badge, and the half-size
        // corner radius then turns the circle into a pill.
        minWidth = (type.sizeDp * density).toInt()
        minHeight = (type.sizeDp * density).toInt()
        setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, type.textSp)
        background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(ContextCompat.getColor(context, theme.startColor), ContextCompat.getColor(context, theme.endColor)),
        ).apply {
            // Half the size, giving round ends: a 20dp badge at density 2 is 40 px tall with a 20
            // px radius.
            cornerRadius = type.sizeDp * density / 2
            // borderColor is used as a colour value, unlike the theme's colour resource ids.
            borderColor?.let { setStroke((2 * density).toInt(), it) }
        }
        setCount(count)
    }

    fun setCount(count: Int?) {
        // Null, zero and negative counts hide the badge and leave its old text.
        if (count == null || count <= 0) {
            visibility = GONE
            return
        }
        // Example: with maxCount 99, a count of 120 shows 99+ and a count of 99 shows 99.
        text = if (count > maxCount) "$maxCount+" else count.toString()
        visibility = VISIBLE
    }
}
