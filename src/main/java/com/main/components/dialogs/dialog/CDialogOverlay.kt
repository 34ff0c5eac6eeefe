/*
 * Shows a view as a modal dialog over an activity's content. A full-screen frame holds a dimming
 * scrim at child index 0 and the content at index 1, and it fades both in and out.
 * attachAndAnimateIn adds the frame to the window, takes focus and stores the Runnable returned by
 * pushSystemBarAppearance. animateOut fades out, and when the fade ends it runs that Runnable and
 * removes the frame from its parent. Back presses, whether from the dispatcher callback or a
 * pre-IME back key, and taps on the scrim are passed to the linked handle rather than closing the
 * overlay directly, and onMeasure caps the content width.
 */
package com.main.components.dialogs.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.main.extensions.android.content.pushSystemBarAppearance
import com.main.extensions.android.view.BarForeground
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class CDialogOverlay(private val activity: Activity, content: View, cancelable: Boolean) : FrameLayout(activity) {

    /**
     * Must be set after construction; while it is null, back presses and scrim taps do nothing.
     */
    var handle: CDialogHandle? = null
    /**
     * Read at tap time in the scrim listener, so changing it after construction still takes
     * effect.
     */
    internal var cancelable: Boolean = cancelable
    /**
     * Set once by animateOut and never cleared; it turns later animateOut calls into no-ops and
     * stops dispatchKeyEventPreIme from consuming back keys.
     */
    private var dismissing = false
    private var restoreSystemBars: Runnable? = null
    private val scrim: View =
        View(activity).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Alpha 204 of 255 gives about 80% opaque black, but the view itself starts fully
            // transparent until the fade-in.
            setBackgroundColor(SCRIM_COLOR)
            alpha = 0f
        }
    private val backCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handle?.handleBack()
                }
            }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Being clickable makes the frame consume touches that miss the scrim and content, so
        // views underneath receive none.
        isClickable = true
        isFocusable = true

        // Added first so it sits at index 0 and draws below the content; every getChildAt(1) call
        // relies on this order.
        addView(scrim)

        // 16 dp converted to pixels, for example 44 px at density 2.75.
        val dialogMarginPx = (16 * resources.displayMetrics.density).toInt()
        val contentParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            leftMargin = dialogMarginPx
            rightMargin = dialogMarginPx
        }
        addView(content, contentParams)
        // Kept invisible until attachAndAnimateIn fades it in.
        content.alpha = 0f

        scrim.setOnClickListener {
            if (this.cancelable) {
                handle?.cancel()
            }
        }
    }

    fun attachAndAnimateIn() {
        activity.window.addContentView(
            this,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
        // Taking focus lets dispatchKeyEventPreIme receive the back key.
        requestFocus()

        restoreSystemBars =
            activity.pushSystemBarAppearance(
                BarForeground.LIGHT,
                BarForeground.LIGHT,
            )

        val content = getChildAt(1) // content is the second child
        // Both fades start from 0 regardless of the current alpha and share ANIM_DURATION and the
        // interpolator.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(scrim, ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(content, ALPHA, 0f, 1f)
            )
            duration = ANIM_DURATION
            interpolator = FastOutSlowInInterpolator()
            start()
        }
    }

    fun animateOut() {
        if (dismissing) return
        dismissing = true
        disableBackHandling()
        // onDismiss runs when the fade starts, not when the view is removed.
        handle?.onDismiss?.run()

        val content = getChildAt(1)
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(scrim, ALPHA, scrim.alpha, 0f),
                ObjectAnimator.ofFloat(content, ALPHA, content.alpha, 0f),
            )
            duration = ANIM_DURATION
            interpolator = FastOutSlowInInterpolator()

            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The callback, the stored Runnable and the view are released only after
                        // the fade, not when animateOut is called; nulling restoreSystemBars makes
                        // it run at most once.
                        backCallback.remove()
                        restoreSystemBars?.run()
                        restoreSystemBars = null
                        (parent as? ViewGroup)?.removeView(this@CDialogOverlay)
                    }
                }
            )
            start()
        }
    }

    fun disableBackHandling() {
        backCallback.isEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backCallback.remove()
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        // Acts only on key up, so the matching down event falls through to super; once dismissing,
        // back keys are no longer consumed here.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !dismissing) {
            handle?.handleBack()
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2.75 on a 1080 px wide screen the cap is 1100 px and the margins are 44 px
        // each, so availableWidth is 1080 - 88 = 992 px; on wider screens the result stops at the
        // cap.
        val maxWidthPx = (MAX_DIALOG_WIDTH_DP * resources.displayMetrics.density).toInt()
        val content = getChildAt(1) // content is the second child
        val availableWidth =
            (MeasureSpec.getSize(widthMeasureSpec) -
                    ((content.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) -
                    ((content.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0))
                .coerceAtMost(maxWidthPx)
                .coerceAtLeast(0)
        // Assigning layoutParams requests another layout, so it is reassigned only when the width
        // actually changes.
        if (content.layoutParams.width != availableWidth) {
            content.layoutParams = (content.layoutParams as LayoutParams).apply { width = availableWidth }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val ANIM_DURATION = 200L
        private const val MAX_DIALOG_WIDTH_DP = 400f
        private val SCRIM_COLOR = Color.argb(204, 0, 0, 0)
    }
}
