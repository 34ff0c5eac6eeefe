/*
 * Shows a centred 80 dp reaction icon over its parent and plays a short pop animation for a given
 * ReactionType. play cancels any running sequence, picks and tints the icon through
 * applyReactionIcon, then runs a bounce-in followed by a burst-out. The end listener hides the
 * icon and restores its scale. cancel and detaching stop the sequence through currentAnimator,
 * which holds only the latest set.
 */
package com.main.components.profile.gesture

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.main.R
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN
import com.main.extensions.android.graphics.withGradient

import androidx.core.graphics.drawable.toBitmap

class ReactionAnimationView : FrameLayout {

    private val iconView: ImageView
    private var currentAnimator: AnimatorSet? = null

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Neither clickable nor focusable, so the overlay takes no clicks or focus of its own.
        isClickable = false
        isFocusable = false

        iconView = ImageView(context).apply {
            layoutParams = LayoutParams(
                80f.dpToPxOrZero(context),
                80f.dpToPxOrZero(context)
            ).apply {
                gravity = Gravity.CENTER
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            alpha = 0f
        }
        addView(iconView)
    }

    /**
     * Timeline: the icon fades in over 150 ms while it scales from 0.3 to 1.2 over 300 ms with
     * overshoot, so the first phase lasts 300 ms. The second phase waits 100 ms, then fades out
     * and grows from 1.2 to 1.8 over 250 ms, ending about 650 ms after the start.
     */
    fun play(reaction: ReactionType, onComplete: (() -> Unit)? = null) {
        currentAnimator?.cancel()
        applyReactionIcon(reaction)

        iconView.alpha = 0f
        iconView.scaleX = 0.3f
        iconView.scaleY = 0.3f

        val alphaIn = ObjectAnimator.ofFloat(iconView, "alpha", 0f, 1f).apply {
            duration = 150
        }
        val scaleXIn = ObjectAnimator.ofFloat(iconView, "scaleX", 0.3f, 1.2f).apply {
            duration = 300
            interpolator = OvershootInterpolator(2f)
        }
        val scaleYIn = ObjectAnimator.ofFloat(iconView, "scaleY", 0.3f, 1.2f).apply {
            duration = 300
            interpolator = OvershootInterpolator(2f)
        }

        val alphaOut = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0f).apply {
            duration = 250
            startDelay = 100
        }
        val scaleXOut = ObjectAnimator.ofFloat(iconView, "scaleX", 1.2f, 1.8f).apply {
            duration = 250
            startDelay = 100
        }
        val scaleYOut = ObjectAnimator.ofFloat(iconView, "scaleY", 1.2f, 1.8f).apply {
            duration = 250
            startDelay = 100
        }

        val bounceIn = AnimatorSet().apply {
            playTogether(alphaIn, scaleXIn, scaleYIn)
        }
        val fadeOut = AnimatorSet().apply {
            playTogether(alphaOut, scaleXOut, scaleYOut)
        }

        currentAnimator = AnimatorSet().apply {
            playSequentially(bounceIn, fadeOut)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Android's cancel also delivers onAnimationEnd, so this reset and onComplete also
                // run when a play is cut short by cancel, a later play or detaching.
                override fun onAnimationEnd(animation: Animator) {
                    iconView.alpha = 0f
                    iconView.scaleX = 1f
                    iconView.scaleY = 1f
                    onComplete?.invoke()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Unlike play, this leaves the current image in place; only opacity and scale return to rest.
     */
    fun cancel() {
        currentAnimator?.cancel()
        iconView.alpha = 0f
        iconView.scaleX = 1f
        iconView.scaleY = 1f
    }

    private fun applyReactionIcon(reaction: ReactionType) {
        // If the drawable cannot be loaded, the previous image stays and play still animates it.
        val drawable = context.getDrawable(reaction.iconRes) ?: return

        when (reaction) {
            ReactionType.LIKE -> {
                // The filter is cleared because an earlier VIEW or REJECT play leaves a white
                // filter on the same ImageView, which would otherwise cover the gradient.
                iconView.clearColorFilter()
                val sourceBitmap = drawable.toBitmap()
                val startColor = R.color.cc_relation_interest_gradient_start.resToColorNN(context)
                val endColor = R.color.cc_relation_interest_gradient_end.resToColorNN(context)
                val gradientBitmap =
                    sourceBitmap.withGradient(startColor, endColor, 315)
                iconView.setImageBitmap(gradientBitmap)
            }
            ReactionType.VIEW, ReactionType.REJECT -> {
                // These icons are shown unchanged under a white color filter.
                iconView.setImageDrawable(drawable)
                iconView.setColorFilter(Color.WHITE)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentAnimator?.cancel()
    }
}
