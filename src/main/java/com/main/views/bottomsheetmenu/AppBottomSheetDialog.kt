/*
 * Shows a bottom sheet inside the activity's own window: the layout is inflated once, added over
 * the content on show and slid up under a fading scrim, then slid down and removed on dismiss.
 * isShowing guards both directions. A weak reference in the companion tracks the last shown sheet
 * so a back press can close it through dismissCurrentOnBack. setContentView may be called before
 * show, since both inflate on demand.
 */
package com.main.views.bottomsheetmenu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.main.R
import java.lang.ref.WeakReference

class AppBottomSheetDialog(private val activity: Activity) {

    // ── View references (inflated lazily) ─────────────────────
    private var rootView: View? = null
    private var overlay: FrameLayout? = null
    private var sheetContainer: View? = null
    private var contentContainer: ViewGroup? = null

    // ── State ─────────────────────────────────────────────────
    private var isShowing = false

    // ── Public API ────────────────────────────────────────────

    /**
     * Inflate (if needed), attach to activity window, and animate in.
     */
    fun show() {
        // This stays true through the exit animation, since only removeFromWindow clears it, so
        // calling show during that time does nothing.
        if (isShowing) return
        isShowing = true
        // Replaces any earlier sheet as the one a back press closes.
        current = WeakReference(this)

        ensureInflated()

        val root = rootView ?: return
        val sheet = sheetContainer ?: return

        // Add to the activity's content view
        val decorView = activity.window
        decorView.addContentView(root, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // Post to ensure layout is measured before animating
        root.post { animateShow(sheet) }
    }

    /**
     * Animate out and remove from window.
     */
    fun dismiss() {
        if (!isShowing) return
        // Cleared only when it still points to this sheet, so dismissing an older sheet does not
        // untrack a newer one.
        if (current?.get() === this) current = null
        val sheet = sheetContainer ?: return

        val scrimFade = ObjectAnimator.ofArgb(overlay, "backgroundColor", SCRIM_COLOR, SCRIM_COLOR_TRANSPARENT)
        // Starts from the current translationY and ends one full sheet height below the resting
        // place.
        val slideDown = ObjectAnimator.ofFloat(sheet, View.TRANSLATION_Y, sheet.translationY, sheet.height.toFloat())

        AnimatorSet().apply {
            playTogether(scrimFade, slideDown)
            duration = ANIMATION_DURATION_DISMISS
            interpolator = FastOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) = removeFromWindow()
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /** Replaces the sheet's content with the given view. */
    fun setContentView(view: View) {
        ensureInflated()
        contentContainer?.removeAllViews()
        contentContainer?.addView(view)
    }

    // ── Internal ──────────────────────────────────────────────

    private fun ensureInflated() {
        if (rootView != null) return

        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the XML root's layout params are not applied; show supplies
        // MATCH_PARENT params instead.
        @SuppressLint("InflateParams")
        val root = inflater.inflate(R.layout.view_app_bottom_sheet, null)
        
        rootView = root
        overlay = root.findViewById(R.id.overlay)
        sheetContainer = root.findViewById(R.id.sheetContainer)
        contentContainer = root.findViewById(R.id.contentContainer)
        val bottomInsetSpacer = root.findViewById<View>(R.id.bottomInsetSpacer)

        // Size the bottom inset spacer to the nav bar inset
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            bottomInsetSpacer?.layoutParams?.height = insets.bottom
            bottomInsetSpacer?.requestLayout()
            // Returned unconsumed so child views still receive the insets.
            windowInsets
        }

        // Overlay click → dismiss
        overlay?.setOnClickListener { dismiss() }

        // Sheet click → consume (prevent overlay dismiss when clicking sheet)
        sheetContainer?.setOnClickListener { }
    }

    private fun animateShow(sheet: View) {
        // Read measured height for animation distance
        val distance = sheet.height.toFloat()

        val scrimFade = ObjectAnimator.ofArgb(overlay, "backgroundColor", SCRIM_COLOR_TRANSPARENT, SCRIM_COLOR)
        val slideUp = ObjectAnimator.ofFloat(sheet, View.TRANSLATION_Y, distance, 0f)

        AnimatorSet().apply {
            playTogether(scrimFade, slideUp)
            duration = ANIMATION_DURATION_SHOW
            interpolator = FastOutSlowInInterpolator()
            start()
        }
    }

    private fun removeFromWindow() {
        isShowing = false
        // The views stay inflated after removal, so the next show reuses them along with their
        // content.
        val root = rootView ?: return
        val parent = root.parent as? ViewGroup ?: return
        parent.removeView(root)
    }

    companion object {
        private const val SCRIM_COLOR_TRANSPARENT = 0x00000000
        /**
         * The hex literal exceeds Int range and is a Long in Kotlin; toInt keeps the ARGB bits.
         */
        private const val SCRIM_COLOR = 0x99000000.toInt()

        private const val ANIMATION_DURATION_SHOW = 300L
        private const val ANIMATION_DURATION_DISMISS = 250L

        /**
         * Returns true only when a tracked sheet was still showing and got dismissed; the tracker
         * is cleared first, so a second back press returns false.
         */
        fun dismissCurrentOnBack(): Boolean {
            val dialog = current?.get() ?: return false
            current = null
            if (!dialog.isShowing) return false
            dialog.dismiss()
            return true
        }

        /**
         * Weak, so the companion does not keep a sheet and its activity from being collected.
         */
        private var current: WeakReference<AppBottomSheetDialog>? = null
    }
}
