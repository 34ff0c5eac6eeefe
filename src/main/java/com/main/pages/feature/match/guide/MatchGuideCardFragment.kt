/*
 * Shows a one-time guide overlay over the match screen. After its views are set up, it switches
 * the system bars to a light foreground, fills two span-styled labels and, 100 ms later, shows a
 * blurred snapshot of the activity's fragment area behind the guide. The action button records the
 * guide as shown in shared preferences and pops the back stack. onDestroyView cancels the pending
 * blur and runs the saved system-bar restore action.
 */
package com.main.pages.feature.match.guide

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import com.main.R
import com.main.activities.main.MainActivity
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.custom.textviews.FontTextView
import com.main.databinding.MatchGuideCardFragmentBinding
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.upperCase
import com.main.devutilities.graphics.BlurBitmapUtil
import com.main.extensions.android.content.pushSystemBarAppearance
import com.main.extensions.android.view.BarForeground
import com.main.pages.BaseFragment

class MatchGuideCardFragment : BaseFragment<MatchGuideCardFragmentBinding>(
    R.layout.match_guide_card_fragment
) {

    /**
     * Kept so a queued blur can be removed from blurView before it fires.
     */
    private var blurRunnable: Runnable? = null
    /**
     * Undo action returned by pushSystemBarAppearance, run once in onDestroyView.
     */
    private var restoreSystemBars: Runnable? = null

    init {
        shouldChangeSystemToolbarColor = true
    }

    /**
     * Returns without effect if context, activity or placeholder is missing, or if the fragment or
     * either view is not attached, so a late callback does nothing once the view is gone.
     * Otherwise blurView shows the snapshot and guideContainer fades to full alpha over 300 ms.
     */
    private fun animateBlur() {
        val safeContext = context ?: return
        val activity = safeContext.asBaseFragmentActivity() ?: return
        val rootView = activity.fragmentPlaceholder ?: return

        if (!isAdded || !rootView.isAttachedToWindow || !binding.blurView.isAttachedToWindow) return

        val bitmap = BlurBitmapUtil.captureBlurredOverlay(
            rootView,
            8f,
            Color.argb(242, 29, 22, 24)
        )
        binding.blurView.setImageBitmap(bitmap)
        binding.guideContainer.animate()?.alpha(1f)?.setDuration(300)?.start()
        binding.blurView.visibility = View.VISIBLE
    }

    private fun cancelAnimateBlur() {
        blurRunnable?.let { binding.blurView.removeCallbacks(it) }
        blurRunnable = null
    }

    /**
     * Cancels any earlier pending blur first, so at most one is queued. Posting and removing both
     * go through blurView, so removeCallbacks finds the runnable.
     */
    private fun postAnimateBlur(runnable: Runnable, delay: Long) {
        cancelAnimateBlur()
        blurRunnable = runnable
        binding.blurView.postDelayed(runnable, delay)
    }

    /**
     * Builds the headline, a line break and the content, with the whole text bold. The headline is
     * passed through upperCase and drawn at alpha 204, and the content is drawn in full colour
     * with every space turned into a line break. For example, content "go back" becomes
     * "go\nback". If the colour cannot be resolved, the label is set to empty text.
     */
    private fun setupText(textView: FontTextView, title: String?, content: String?) {
        val builder = SpannableStringBuilder()
        R.color.cc_text_white.resToColor(context)?.let {
            val textColor = it
            val textColorHeadline = ColorUtils.setAlphaComponent(textColor, 204)

            // Bold span covers both the headline and the content
            val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
            val boldStart = builder.length

            val headlineSpan = ForegroundColorSpan(textColorHeadline)
            val startIndexTextTitle = builder.length
            builder.append(title?.upperCase())
            builder.setSpan(
                headlineSpan,
                startIndexTextTitle, builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            builder.append("\n")

            val contentSpan = ForegroundColorSpan(textColor)
            val startIndexTextContent = builder.length
            builder.append(content?.replace(" ", "\n"))
            builder.setSpan(
                contentSpan,
                startIndexTextContent, builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            builder.setSpan(
                boldSpan,
                boldStart, builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = builder
    }

    override fun bind(rootView: View): MatchGuideCardFragmentBinding {
        return MatchGuideCardFragmentBinding.bind(rootView)
    }

    override fun handlesOnBackPressed(): Boolean = true

    override fun onAfterViews() {
        (context as? MainActivity)?.stopProgressSpinner()
        restoreSystemBars = activity?.pushSystemBarAppearance(BarForeground.LIGHT, BarForeground.LIGHT)

        binding.guideActionButton.setup(
            CButtonTheme.White,
            CButtonBehaviourType.ColorChange
        ) {
            it.text = R.string.component___dialog___action__understood.resToString(context)
        }
        // Marks the guide as shown before leaving, so haveShown() returns true from then on.
        binding.guideActionButton.setOnClickListener {
            setHaveShown(true)
            (context as? MainActivity)?.supportFragmentManager?.popBackStack()
        }

        // Delayed so the views have time to attach, and animateBlur checks attachment again.
        postAnimateBlur({ animateBlur() }, 100)

        setupText(
            binding.leftTextView,
            R.string.feature___match___guide__card___previous__headline.resToString(context),
            R.string.feature___match___guide__card___previous__content.resToString(context),
        )
        setupText(
            binding.rightTextView,
            R.string.feature___match___guide__card___next__headline.resToString(context),
            R.string.feature___match___guide__card___next__content.resToString(context),
        )
    }

    /**
     * Cancels the pending blur before the view is torn down, and clears restoreSystemBars so the
     * bars are restored only once.
     */
    override fun onDestroyView() {
        cancelAnimateBlur()
        restoreSystemBars?.run()
        restoreSystemBars = null
        super.onDestroyView()
    }

    companion object {

        private fun setHaveShown(hasBeenShow: Boolean) {
            Cache.sharedPreferences.edit {
                putBoolean("MATCH_CARD_GUIDE", hasBeenShow)
            }
        }

        /**
         * Defaults to false, so the guide counts as unshown until the button is pressed and again
         * after resetGuide.
         */
        fun haveShown(): Boolean {
            return Cache.sharedPreferences.getBoolean("MATCH_CARD_GUIDE", false)
        }

        /**
         * Sets the companion flag and clears the stored value under the same key.
         */
        fun resetGuide() {
            resetGuide = true
            setHaveShown(false)
        }

        var resetGuide = false
    }
}
