/*
 * Binds the bottom toolbar item's layout. setBadge passes the count to the badge view with a fixed
 * regular type and gradient theme, and how a count is shown is up to that badge component.
 */
package com.main.views

import android.content.Context
import android.util.AttributeSet
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.databinding.ViewBottomToolbarItemBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * An item of the bottom toolbar: icon, title and a count badge.
 */
abstract class BottomToolBarItem : FrameLayoutViewBind<ViewBottomToolbarItemBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var hasBeenAdjusted = false

    fun setBadge(count: Int) {
        binding.badge.setup(CBadgeIndicatorType.Regular, CBadgeIndicatorTheme.GradientTheme, count)
    }
}
