/*
 * Draws one bottom toolbar entry and ties its look to the View selected flag. Selected items get a
 * theme gradient on the icon and a toggled title; others get a flat light icon color and light
 * title text. setup stores the icon resource, sets the selection, badge and title, and the
 * overridden setSelected then applies colors from that state. A touch listener on the container
 * scales it to 92.5% on press and back to full size on release or cancel, each in 50 ms. It
 * returns false, so the event still goes on to normal touch handling.
 */
package com.main.activities.main.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.main.R
import com.main.databinding.ViewBottomToolbarItemBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.views.BottomToolBarItem
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Bottom toolbar item with an icon, a title, a badge and a selection state
 */
class MainBottomToolbarItem : BottomToolBarItem {
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	private var gradientBitmap: Bitmap? = null
	private var iconRes = 0

	var disposable: Disposable? = null

	override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewBottomToolbarItemBinding
	= ViewBottomToolbarItemBinding.inflate(layoutInflater, parent, attachToParent)

	override fun onAfterViews() {
		binding.title.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))
		binding.container.setOnTouchListener { _, event ->
			onContainerTouch(event)
		}
	}

	constructor(context: Context) : super(context)

	fun setup(iconRes: Int, title: Int, selected: Boolean = false, count: Int? = null) {
		hasBeenAdjusted = false
		this.iconRes = iconRes
		// Assigning isSelected runs the overridden setSelected, which can reload the icon from
		// iconRes, so iconRes has to be stored before this line.
		isSelected = selected

		// A null count leaves the badge as it currently is.
		if (count != null) {
			setBadge(count)
		}
		binding.title.text = title.resToStringNN(binding.title.context)
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		// With a gradient bitmap only the colors are refreshed and the container is reset to full
		// scale. Without one, and while no disposable is held, the icon is reloaded from iconRes
		// and its color filter cleared before the colors are applied.
		if (gradientBitmap != null) {
			setColorFilter(selected)
			binding.container.clearAnimation()
			binding.container.animate()?.scaleY(1f)?.scaleX(1f)?.setDuration(50)?.start()
		} else if (disposable == null) {
			binding.icon.setImageDrawable(iconRes)
			binding.icon.clearColorFilter()
			binding.title.isToggled = true

			disposable = null
			setColorFilter(selected)
		}
	}

	private fun setColorFilter(selected: Boolean) {
		if (selected) {
			binding.icon.setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
			binding.title.isToggled = true
		} else {
			binding.icon.setColor(R.color.cc_icon_light)
			binding.title.isToggled = false
			// Only the unselected branch sets the title's text color directly; the selected branch
			// leaves the color to the toggled state.
			binding.title.setTextColor(context.getColor(R.color.cc_text_light))
		}
	}

	/**
	 * Shrinks the container slightly when a touch starts; the touch is not consumed
	 */
	private fun onContainerTouch(event: MotionEvent) : Boolean {
		if (event.action == MotionEvent.ACTION_DOWN) {
			binding.container.clearAnimation()
			binding.container.animate()?.scaleY(0.925f)?.scaleX(0.925f)?.setDuration(50)?.start()
		} else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
			binding.container.clearAnimation()
			binding.container.animate()?.scaleY(1f)?.scaleX(1f)?.setDuration(50)?.start()
		}
		return false
	}
}
