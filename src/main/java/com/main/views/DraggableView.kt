/*
 * Tracks vertical drags with raw screen coordinates and moves the view itself through
 * translationY. onInterceptTouchEvent takes the gesture from children only after an upward move
 * beyond the touch slop. onTouchEvent then follows the finger, never moves the view below its rest
 * position, and on release either calls the listener or slides the view back.
 */
package com.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

/**
 * A FrameLayout that the user can drag upwards. Let go past a third of its height, it tells its
 * listener that it was dragged away; otherwise it slides back.
 */
class DraggableView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	interface DragListener {
		fun onDraggedAway()
	}

	private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
	private var listener: DragListener? = null
	private var startY = 0f
	private var dragging = false

	fun setListener(listener: DragListener?) {
		this.listener = listener
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		when (ev.actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				// Raw coordinates don't shift as the view translates, so dy stays measured from
				// where the finger started.
				startY = ev.rawY
				dragging = false
			}
			MotionEvent.ACTION_MOVE -> if (startY - ev.rawY > touchSlop) dragging = true
		}
		return dragging
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		when (event.actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				startY = event.rawY
				return true
			}
			MotionEvent.ACTION_MOVE -> {
				val dy = event.rawY - startY
				if (abs(dy) > touchSlop) dragging = true
				if (dragging) translationY = min(0f, dy)
			}
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				// The view must be dragged up by more than a third of its height, so a 600 px view
				// needs more than 200 px. After a drag-away the view stays where it is.
				if (dragging && -translationY > height / 3f) {
					listener?.onDraggedAway()
				} else {
					animate().translationY(0f).start()
				}
				val wasDragging = dragging
				dragging = false
				// Only a release without a drag counts as a tap; a cancel never clicks.
				if (!wasDragging && event.actionMasked == MotionEvent.ACTION_UP) performClick()
			}
		}
		return true
	}

	override fun performClick(): Boolean = super.performClick()
}
