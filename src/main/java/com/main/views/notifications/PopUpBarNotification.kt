/*
 * Collapsible bar that opens, shows a text message and closes again. showBar can set the text
 * first, then chains an opening height animation and a closing one in an AnimatorSet. Both
 * animations resize binding.frame between zero and the popup_bar_size_vertical dimension through
 * their update listeners. The bar stays fully open for the given number of milliseconds before it
 * closes.
 */
package com.main.views.notifications

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.main.R
import com.main.databinding.ViewPopupBarNotificationBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.views.bindingviews.FrameLayoutViewBind

class PopUpBarNotification : FrameLayoutViewBind<ViewPopupBarNotificationBinding> {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    companion object {

        const val ANIMATION_DURATION = 300
        const val DEFAULT_SHOW_DURATION = 3000
    }

    private fun animateNotificationDown(): ValueAnimator {
        // The start height is the expanded bar height, the same height that animateNotificationUp ends at.
        val animator = ValueAnimator.ofInt(resources.getDimensionPixelSize(R.dimen.popup_bar_size_vertical), 0) // sets the height from expanded height to 0

        // Each frame writes the animated value into the frame's layout height and requests a
        // layout, so the new height is measured and drawn.
        animator.addUpdateListener { valueAnimator ->
            val value = (valueAnimator.animatedValue as Int)
            val params = binding.frame.layoutParams

            if (params != null) {
                params.height = value
            }

            binding.frame.setLayoutParams(params)
            binding.frame.requestLayout()
        }

        return animator
    }

    private fun animateNotificationUp(): ValueAnimator {
        val animator = ValueAnimator.ofInt(0, resources.getDimensionPixelSize(R.dimen.popup_bar_size_vertical))

        animator.addUpdateListener { valueAnimator ->
            val value = (valueAnimator.animatedValue as Int)
            val params = binding.frame.layoutParams

            if (params != null) {
                params.height = value
            }

            binding.frame.setLayoutParams(params)
            binding.frame.requestLayout()
        }

        return animator
    }

    override fun onAfterViews() {
        // Letter spacing is measured in ems, so 0.1f adds a tenth of the text size between
        // characters.
        binding.messageView.letterSpacing = 0.1f
    }

    fun setText(text: String) {
        binding.messageView.text = text
    }

    /**
     * Resolves the string resource and passes it to the String overload, so both paths set the
     * same view.
     */
    fun setText(resourceId: Int) {
        setText(resourceId.resToStringNN(context))
    }

    @JvmOverloads
    fun showBar(duration: Int = DEFAULT_SHOW_DURATION, text: String? = null) {
        if (text != null) setText(text)

        val animatorSet = AnimatorSet()
        val animateUp = animateNotificationUp()
        // The delay counts from the end of the opening animation, so with the default of 3000 the
        // bar stays open for three seconds.
        val animateDown = animateNotificationDown().apply {
            this.startDelay = duration.toLong()
        }

        animatorSet.playSequentially(animateUp, animateDown) // plays in sequential order
        animatorSet.interpolator = FastOutSlowInInterpolator()
        // Setting the duration on the set applies it to each child, so opening and closing take
        // 300 ms each; with the defaults the whole show lasts 3600 ms.
        animatorSet.duration = ANIMATION_DURATION.toLong()
        animatorSet.start()
    }

    fun showBar(text: String) {
        showBar(DEFAULT_SHOW_DURATION, text)
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): ViewPopupBarNotificationBinding {
        return ViewPopupBarNotificationBinding.inflate(inflater, parent, attachToRoot)
    }
}
