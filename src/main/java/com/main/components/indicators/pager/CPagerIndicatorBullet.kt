/*
 * Shows a dot-style page indicator by passing theme colors, page count and the pager to the bound
 * indicator view. setup is the only public entry point and applies all three in one call.
 */
package com.main.components.indicators.pager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.main.components.indicators.pager.enums.CPagerIndicatorTheme
import com.main.databinding.ComponentPagerIndicatorBulletBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.views.bindingviews.FrameLayoutViewBind

class CPagerIndicatorBullet : FrameLayoutViewBind<ComponentPagerIndicatorBulletBinding> {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	/**
	 * Resolves the theme's active and inactive color resources into the indicator's selected and
	 * unselected colors.
	 */
	private fun setTheme(theme: CPagerIndicatorTheme) {
		binding.indicator.selectedColor = theme.active.resToColorNN(context)
		binding.indicator.unselectedColor = theme.inactive.resToColorNN(context)
	}

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): ComponentPagerIndicatorBulletBinding = ComponentPagerIndicatorBulletBinding.inflate(
		layoutInflater, parent, attachToParent,
	)!!

	fun setup(
		theme: CPagerIndicatorTheme,
		pager: ViewPager2?,
		count: Int,
	) {
		setTheme(theme)
		// realCount and count are both set to the same page count.
		binding.indicator.realCount = count
		binding.indicator.count = count
		binding.indicator.setViewPager(pager)
	}
}
