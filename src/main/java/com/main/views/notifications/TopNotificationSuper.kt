package com.main.views.notifications

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.main.views.DraggableView
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * A banner that slides in at the top of its activity's content, stays for a while and slides out;
 * the user can drag it away or tap it.
 */
abstract class TopNotificationSuper<B : ViewBinding> : FrameLayoutViewBind<B>, DraggableView.DragListener {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	companion object {
		private const val ANIMATION_DURATION = 300L
		private const val SHOW_DURATION = 3000L
	}

	private val handler = Handler(Looper.getMainLooper())
	private val dismissRunnable = Runnable { dismiss() }

	/** The view that slides, takes taps and can be dragged. */
	abstract fun getContainerView(): View?

	fun setClickAction(action: () -> Unit) {
		getContainerView()?.setOnClickListener { action() }
	}

	/** Adds the banner to the top of the activity's content and slides it in. */
	fun animateNotification() {
		val content = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content) ?: return
		if (parent == null) {
			content.addView(this, FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
		}
		val container = getContainerView() ?: return
		container.post {
			container.translationY = -container.height.toFloat()
			container.animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
		}
		handler.removeCallbacks(dismissRunnable)
		handler.postDelayed(dismissRunnable, SHOW_DURATION)
	}

	/** Slides the banner out and removes it. */
	fun dismiss() {
		handler.removeCallbacks(dismissRunnable)
		val container = getContainerView()
		if (container == null) {
			(parent as? ViewGroup)?.removeView(this)
			return
		}
		container.animate()
			.translationY(-container.height.toFloat())
			.setDuration(ANIMATION_DURATION)
			.withEndAction { (parent as? ViewGroup)?.removeView(this) }
			.start()
	}

	override fun onDraggedAway() {
		dismiss()
	}
}
