/*
 * Shows a bottom error banner inside a caller-supplied parent. showError and showErrorWithLink
 * store the parent and delegate, fill the content text with a red, centered headline above the
 * message, and then call animateNotification. animateNotification adds the view to the parent and
 * slides it up from the parent's measured height to its top padding. closeNotification slides it
 * back down, removes it when the animation ends, and tells the delegate. A show method must run
 * before closing, because both animations read the stored parent. Without a parent, nothing is
 * added and both slides run from 0 to 0.
 */
package com.main.views.notifications

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.databinding.ViewNotificationBottomBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.androidx.core.view.applyKeyboardInsetsPadding
import com.main.views.bindingviews.LinearLayoutViewBind

import kotlin.math.roundToInt

class BottomNotification : LinearLayoutViewBind<ViewNotificationBottomBinding> {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	companion object {
		// Duration in milliseconds for both slides; it is also passed to the delegate callbacks.
		private const val ANIMATION_DURATION = 500
	}

	/**
	 * Set by each show method and told when sliding in starts and when the view has been removed.
	 */
	private var delegate: NotificationDelegate? = null
	/**
	 * Set by each show method and read by both animations for their start and end positions.
	 */
	private var parent: ViewGroup? = null

	//animator
	private var animatorSet: AnimatorSet? = null
	/**
	 * Non-null only while the close slide is running, so closeNotification ignores repeated calls
	 * until the view is removed.
	 */
	private var objectAnimatorSlideOp: ObjectAnimator? = null

	override fun inflate(
		layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
	) = ViewNotificationBottomBinding.inflate(layoutInflater, parent, attachToParent)

	/**
	 * The close button and a tap anywhere on the container both close the banner, unless
	 * showErrorWithLink has made the container unclickable.
	 */
	override fun onAfterViews() {
		val closeListener = View.OnClickListener { closeNotification() }
		binding.bottomNotificationContainer.setOnClickListener(closeListener)
		binding.close.setOnClickListener(closeListener)
		binding.bottomNotificationContainer.applyKeyboardInsetsPadding()
	}

	fun showError(
		errorMessage: String,
		delegate: NotificationDelegate?,
		parent: ViewGroup?
	) {
		this.parent = parent
		this.delegate = delegate

		val ssb = SpannableStringBuilder()

		// The trailing newline puts the message in its own paragraph, so each part gets its own
		// size, color and centering.
		val headline = "${R.string.error___headline.resToStringNN(context)}\n"
		val headlineSpan = SpannableString(headline)
		// Headline text is 20dp, converted to pixels for the absolute size span.
		headlineSpan.setSpan(AbsoluteSizeSpan(20f.dpToPxOrZero(context)), 0, headlineSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
		headlineSpan.setSpan(
			AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, headlineSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		@Suppress("DEPRECATION")
		headlineSpan.setSpan(
			ForegroundColorSpan(context.getColor(R.color.red_normal)),
			0,
			headlineSpan.length,
			Spanned.SPAN_INCLUSIVE_INCLUSIVE
		)
		ssb.append(headlineSpan)

		val messageSpan = SpannableString(errorMessage)
		messageSpan.setSpan(AbsoluteSizeSpan(14f.dpToPxOrZero(context)), 0, messageSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
		messageSpan.setSpan(
			AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, messageSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		@Suppress("DEPRECATION")
		messageSpan.setSpan(
			ForegroundColorSpan(context.getColor(R.color.cc_text_light)),
			0,
			messageSpan.length,
			Spanned.SPAN_INCLUSIVE_INCLUSIVE
		)
		ssb.append(messageSpan)
		binding.content.text = ssb

		animateNotification()
	}


	/**
	 * Sets the container's side margins, not its padding. The cast throws if the container's
	 * layout params are not margin params. Reassigning layoutParams makes the new margins take
	 * effect.
	 */
	fun setCustomPadding(padding: Int) {
		with(binding.bottomNotificationContainer) {
			val params = layoutParams as ViewGroup.MarginLayoutParams
			params.leftMargin = padding
			params.rightMargin = padding
			layoutParams = params
		}
	}

	private fun animateNotification() {
		// only one bottom notification is shown in a parent at a time
		if (parent?.children?.any { it is BottomNotification } == true) return
		parent?.addView(this)

		// For example, with a parent measured at 1920px and a top padding of 48px, translationY
		// goes from 1920 to 48 over 500 ms, so the banner rises from below the visible area.
		val animOp = ObjectAnimator.ofFloat(
			this, View.TRANSLATION_Y, parent?.measuredHeight?.toFloat() ?: 0f, parent?.paddingTop?.toFloat() ?: 0f
		).setDuration(ANIMATION_DURATION.toLong())
		animatorSet = AnimatorSet().apply { play(animOp) }
		animatorSet?.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {
				delegate?.notificationShowing(ANIMATION_DURATION)
			}

			override fun onAnimationEnd(animation: Animator) {}

			override fun onAnimationCancel(animation: Animator) {}

			override fun onAnimationRepeat(animation: Animator) {}
		})

		//start all the animations
		animatorSet?.start()
	}

	fun closeNotification() {
		// Closing runs only while InputCoordinator.isClickable is true and no close slide is
		// already running.
		if (InputCoordinator.isClickable && objectAnimatorSlideOp == null) {
			objectAnimatorSlideOp = ObjectAnimator.ofFloat(
				this,
				View.TRANSLATION_Y,
				parent?.paddingTop?.toFloat() ?: 0f,
				parent?.measuredHeight?.toFloat() ?: 0f
			).setDuration(ANIMATION_DURATION.toLong())

			animatorSet = AnimatorSet().apply { play(objectAnimatorSlideOp) }
			animatorSet?.addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}
				override fun onAnimationEnd(animation: Animator) {
					// Clearing the field first lets a later show and close cycle on this instance
					// animate out again.
					objectAnimatorSlideOp = null
					parent?.removeView(this@BottomNotification)
					delegate?.apply { notificationRemoved(ANIMATION_DURATION) }
				}

				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})

			//start all the animations
			animatorSet?.start()
		}
	}

	fun showErrorWithLink(errorMessage: SpannableStringBuilder, delegate: SignUpActivity, parent: FrameLayout?) {
		// With links in the text, the container is unclickable so tapping a link does not dismiss
		// the banner; the close button still does.
		binding.bottomNotificationContainer.isClickable = false

		this.parent = parent
		this.delegate = delegate

		val headline = "${R.string.error___headline.resToStringNN(context)}\n"
		val headlineSpan = SpannableString(headline)
		headlineSpan.setSpan(AbsoluteSizeSpan(20f.dpToPxOrZero(context)), 0, headlineSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
		headlineSpan.setSpan(
			AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, headlineSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		@Suppress("DEPRECATION")
		headlineSpan.setSpan(
			ForegroundColorSpan(context.getColor(R.color.red_normal)),
			0,
			headlineSpan.length,
			Spanned.SPAN_INCLUSIVE_INCLUSIVE
		)
		// This mutates the caller's builder, so passing the same builder twice puts two headlines
		// at its start.
		errorMessage.insert(0, headlineSpan)

		binding.content.text = errorMessage
		// A LinkMovementMethod is needed for clickable spans in the message to react to taps.
		binding.content.movementMethod = LinkMovementMethod.getInstance()
		val themeAccent = context.getColor(R.color.theme_normal)
		// The pressed-link highlight uses the theme color at half its alpha. For example, alpha
		// 255 becomes 127.5, which rounds to 128.
		binding.content.highlightColor = Color.argb(
			(0.5f * Color.alpha(themeAccent)).roundToInt(), Color.red(themeAccent), Color.green(
				themeAccent
			), Color.blue(themeAccent)
		)
		binding.content.setLinkTextColor(themeAccent)

		animateNotification()
	}

}
