/*
 * Shows a top banner with an image, a title and optional content, using the show and dismiss
 * behavior inherited from TopNotificationSuper. show defers its work to the main thread. It
 * registers this view as the frame's listener, fills the views, wraps any click action so that it
 * dismisses first, and then starts the inherited animation.
 */
package com.main.views.notifications

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.main.R
import com.main.databinding.ViewNotificationTopBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.setTextOrGone
import com.main.util.listen

class TopNotification : TopNotificationSuper<ViewNotificationTopBinding> {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	override fun getContainerView(): View? = bindingOrNull?.notificationFrame
	override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
		ViewNotificationTopBinding.inflate(layoutInflater, parent, attachToParent)

	private fun clickContainer(action: (() -> Unit)?) {
		dismiss()
		action?.invoke()
	}

	fun show(
		image: Any?, title: String, content: String?, isError: Boolean = false,
		clickAction: (() -> Unit)? = null
	) {
		// Posting lets show be called from any thread. The work runs later on the main thread, not
		// before show returns.
		Handler(Looper.getMainLooper()).post {
			binding.notificationFrame.setListener(this@TopNotification)
			setContent(image, title, content, isError)
			// If there is no click action, none is set here.
			clickAction?.let { setClickAction { clickContainer(it) } }
			animateNotification()
		}
	}

	private fun setContent(image: Any?, title: String, content: String?, isError: Boolean) {
		with(binding.notificationImageView) {
			// A null image falls back to the default notification drawable.
			val source = image ?: R.drawable.as_notification_default
			val imageContext = context
			// Image loading is skipped when the context is a destroyed activity, but the title and
			// content are still set.
			if ((imageContext !is Activity || !imageContext.isDestroyed) && imageContext != null) {
				// whitelisted images are mirrored in right-to-left layouts
				scaleX = if (source in ImageLoader.rtlWhitelist && layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
				// Drawables are set directly. Any other source goes through Glide without an
				// appearance animation.
				if (source is Drawable) {
					setImageDrawable(source)
				} else {
					Glide.with(imageContext).load(source).dontAnimate().listen({}, {}).into(this)
				}
			}
			binding.notificationHeadline.text = title
			binding.notificationContent.setTextOrGone(content)
			// isToggled is always the opposite of isError.
			binding.notificationContent.isToggled = !isError
		}
	}
}
