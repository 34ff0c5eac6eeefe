/*
 * Empty-state view that shows an image, a title (static text or a countdown to a Date), body text,
 * an optional button and a loading spinner. The init block reads default title, content and image
 * from XML attributes, and onAfterViews renders them once the binding exists. setContent replaces
 * the stored values and calls setup, which pushes them into the binding. setLoading switches
 * between the spinner and the content.
 */
package com.main.components.emtpyview

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.LayoutDirection
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.ComponentEmptyViewBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.stores.UserStore
import com.main.util.listen
import com.main.views.bindingviews.FrameLayoutViewBind
import java.util.Date

class CEmptyView constructor(context: Context, attrs: AttributeSet) : FrameLayoutViewBind<ComponentEmptyViewBinding>(context, attrs) {
    companion object {
		/**
		 * The first matching branch wins, so a user with progress 40 gets the edit headline even
		 * with a limited membership. A missing user or progress counts as 100 and falls through to
		 * the membership check.
		 */
		fun getRelationEmptyViewHeadline(context: Context): String {
			val user = UserStore.instance.user
			val textId = when {
				(user?.progress ?: 100) < 60 -> R.string.component___empty_view___headline__edit
				user?.membership?.is_limited == true -> R.string.component___empty_view___headline__limited
				else -> R.string.component___empty_view___headline__not_limited
			}
			return textId.resToStringNN(context)
		}
    }

	private var redId: Int? = null
	private var applyCircleTransform = false
	private var contentVal: String? = null
	private var titleVal: Any? = null
	private var buttonVal: String? = null
	private var imageVal: Any? = null

	init {
		context.theme.obtainStyledAttributes(attrs, R.styleable.CEmptyView, 0, 0).apply {
			titleVal = getString(R.styleable.CEmptyView_cev_title)
			contentVal = getString(R.styleable.CEmptyView_cev_content)
			imageVal = getDrawable(R.styleable.CEmptyView_cev_image)
			recycle()
		}
	}

	private fun setup(
	    res: Int? = null,
		buttonTheme: CButtonTheme?,
		timerEvent: Runnable?
	) {
		var image: Any? = null

		// A null res uses the stored imageVal. A res different from redId is used and remembered.
		// The same res again leaves image null, so the non-circle branch loads nothing.
		when {
			res == null -> image = imageVal
			redId == null || res != redId -> image = res.let {
				redId = it
				it
			}
			else -> Unit
		}

		when {
			applyCircleTransform -> Glide.with(context).load(image).dontAnimate().circleCrop().into(binding.image)
			else -> {
				val imageContext = context
				val imageView = binding.image
				// Loading is skipped when the context is a destroyed Activity or there is no
				// image.
				if ((imageContext !is Activity || !imageContext.isDestroyed) && imageContext != null && imageView != null && image != null) {
					// Set scale to layout direction
					imageView.scaleX = if (image is Int && ImageLoader.rtlWhitelist.contains(image) && imageView.layoutDirection == LayoutDirection.RTL) -1f else 1f
					// Drawables, such as the one from the XML attribute, are set directly. Other
					// values go through Glide.
					if (image is Drawable) {
						imageView.setImageDrawable(image)
					} else {
						Glide.with(imageContext).load(image).dontAnimate().listen({}, {}).into(imageView)
					}
				}
			}
		}

		// Text titles pause any running countdown first. Titles of other types leave the previous
		// title as it was.
		when (val title = titleVal) {
			is String -> {
				binding.titleView
					.apply { pause() }
					.setText(title)
			}
			is Date -> binding.titleView.start(endDate = title, format = 102) { timerEvent?.run() }
		}

		binding.content.setTextOrGone(contentVal?.noOrphanWords())

		// The button is visible only when text was given. A null theme falls back to Gradient.
		buttonVal?.also {
			binding.button.setup(
				theme = buttonTheme ?: CButtonTheme.Gradient,
				behaviourType = CButtonBehaviourType.ColorChange,
				builder = { b ->
					b.enableAutoSizing = false
					b.text = it
				}
			)
			binding.button.visibility = VISIBLE
		} ?: run {
			binding.button.visibility = GONE
		}
	}

	override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ComponentEmptyViewBinding =
		ComponentEmptyViewBinding.inflate(layoutInflater, parent, attachToParent)

	override fun onAfterViews() {
		setup(buttonTheme = null, timerEvent = null)
	}

	fun <Unit> setButtonClickListener(body: () -> Unit) {
		binding.button.setOnClickListener {
			body()
		}
	}

	fun setContent(
		title: Any,
		content: String?,
		image: Any?,
		button: String? = null,
		buttonTheme: CButtonTheme? = null,
		applyCircleTransform: Boolean = false,
		timerEvent: Runnable?
	) {
		titleVal = title
		contentVal = content
		buttonVal = button
		imageVal = image
		this.applyCircleTransform = applyCircleTransform
		setup(null, buttonTheme, timerEvent)

		// setLoading(false) only hides the spinner, so the content is made visible again here. It
		// was INVISIBLE, keeping its layout space, while loading.
		setLoading(false)
		binding.emptyViewContent.visibility = VISIBLE
	}

	fun setLoading(start: Boolean) {
		if (start) {
			binding.emptyViewLoadingSpinner.visibility = VISIBLE
			binding.emptyViewContent.visibility = INVISIBLE
		} else {
			binding.emptyViewLoadingSpinner.visibility = GONE
		}
	}

	fun setContent(
		title: String,
		content: String?,
		image: Any?,
		button: String? = null,
		buttonTheme: CButtonTheme? = null,
		applyCircleTransform: Boolean = false
	) {
		// This String-title overload forwards with no timer callback.
		setContent(title, content, image, button, buttonTheme, applyCircleTransform, null)
	}
}
