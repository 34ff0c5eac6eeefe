/*
 * Shows a one-time swipe guide over the current screen. After a short delay it captures the
 * fragment placeholder as a blurred, darkened bitmap behind the guide, fades the guide in, and
 * labels the interest, reject and expand gestures. In right-to-left layouts the left and right
 * headlines swap, and the profile images are loaded and may be mirrored. Tapping the action button
 * records in shared preferences that the guide was shown, pops the back stack, then calls the
 * optional dismiss block. System bar appearance is pushed when the views are set up, and it is
 * restored in onDestroyView, which also cancels any pending blur.
 */
package com.main.pages.feature.match.guide

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.main.R
import com.main.activities.main.MainActivity
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.custom.textviews.FontTextView
import com.main.databinding.MatchGuideSwipeFragmentBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.RTLHelper
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.upperCase
import com.main.devutilities.graphics.BlurBitmapUtil
import com.main.extensions.android.content.pushSystemBarAppearance
import com.main.extensions.android.view.BarForeground
import com.main.pages.BaseFragment
import com.main.util.listen

class MatchGuideSwipeFragment : BaseFragment<MatchGuideSwipeFragmentBinding>(R.layout.match_guide_swipe_fragment) {

    /**
     * Holds the pending delayed blur task so it can be removed from blurView's queue before a new
     * one is posted or the view is destroyed.
     */
    private var blurRunnable : Runnable? = null
    private var dismissBlock : (() -> Unit)? = null

    /**
     * Undo handle from pushSystemBarAppearance. It is run once in onDestroyView and then cleared
     * so it cannot run twice.
     */
    private var restoreSystemBars: Runnable? = null

    companion object {

        /**
         * apply writes to disk asynchronously, but the in-memory preferences update at once, so
         * haveShown sees the new value right away.
         */
        private fun setHaveShown(hasBeenShow: Boolean) {
            val editor : SharedPreferences.Editor = Cache.sharedPreferences.edit()
            editor.putBoolean("MATCH_SWIPE_GUIDE", hasBeenShow)
            editor.apply()
        }

        fun haveShown() : Boolean {
            // Returns false until setHaveShown(true) has run, and again after resetGuide.
            return Cache.sharedPreferences.getBoolean("MATCH_SWIPE_GUIDE", false)
        }

        fun resetGuide() {
            setHaveShown(false)
        }
    }

    override fun handlesOnBackPressed(): Boolean {
        return true
    }

    override fun bind(view: View): MatchGuideSwipeFragmentBinding {
        return MatchGuideSwipeFragmentBinding.bind(view)!!
    }

    private fun animateBlur() {
        // Returns silently when there is no context or no fragment placeholder, leaving the guide
        // container not faded in and blurView unchanged.
        val context : Context = context ?: return
        val fragmentPlaceholder : View = context.asBaseFragmentActivity()?.fragmentPlaceholder ?: return
        // The delayed post can run after the fragment or its views are gone, so attachment is
        // checked again here before capturing.
        if (isAdded && fragmentPlaceholder.isAttachedToWindow && binding.blurView.isAttachedToWindow) {
            // Blurs the placeholder snapshot with radius 8 and tints it dark at alpha 242 of 255,
            // about 95% opacity.
            val screenshot : Bitmap = BlurBitmapUtil.captureBlurredOverlay(
                fragmentPlaceholder,
                8f,
                Color.argb(242, 29, 22, 24) // 95% opacity
            )
            binding.blurView.setImageBitmap(screenshot)
            // The container fades to full opacity over 300 ms, while the blurred backdrop appears
            // at once.
            binding.guideContainer.animate()?.alpha(1f)?.setDuration(300)?.start()
            binding.blurView.visibility = View.VISIBLE
        }
    }

    private fun cancelAnimateBlur() {
        blurRunnable?.let { binding.blurView.removeCallbacks(it) }
        blurRunnable = null
    }

    private fun postAnimateBlur(runnable: Runnable, delay : Long) {
        // Removing the earlier runnable first keeps at most one blur task queued at a time.
        cancelAnimateBlur()
        blurRunnable = runnable
        binding.blurView.postDelayed(runnable, delay)
    }

    fun setDismissBlock(dismissBlock: (() -> Unit)?) {
        this.dismissBlock = dismissBlock
    }

    // Loads a drawable resource with Glide, mirroring it for whitelisted resources in RTL layouts
    private fun ImageView.loadResId(resId: Int) {
        val imageContext : Context? = context
        // Skips loading when the view's context is null or a destroyed Activity, because
        // Glide.with rejects destroyed activities.
        if ((imageContext !is Activity || !imageContext.isDestroyed) && imageContext != null) {
            // scaleX is set both ways, so only whitelisted resources in an RTL layout end up
            // flipped, with -1.
            scaleX = if (resId in ImageLoader.rtlWhitelist
                && ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) -1f else 1f
            Glide.with(imageContext).load(resId).dontAnimate()
                .listen({}, {})
                .into(this)
        }
    }

    /**
     * Builds "TITLE\ncontent": the uppercased title in white at alpha 204 (80%), the content in
     * full white, and the whole text bold.
     */
    private fun setupText(textView: FontTextView, title: String?, content: String?) {
        val spannableStringBuilder : SpannableStringBuilder = SpannableStringBuilder()
        val whiteValue : Int? = R.color.cc_text_white.resToColor(context)
        // If the color cannot be resolved, nothing is appended and the text view gets an empty
        // string.
        if (whiteValue != null) {
            val titleAlphaColor : Int = ColorUtils.setAlphaComponent(whiteValue, 204)
            val titleBoldSpan : StyleSpan = StyleSpan(android.graphics.Typeface.BOLD)
            val titleSpanStart : Int = spannableStringBuilder.length
            val titleColorSpan : ForegroundColorSpan = ForegroundColorSpan(titleAlphaColor)
            val titleColorSpanStart : Int = spannableStringBuilder.length
            spannableStringBuilder.append(title?.upperCase())
            // INCLUSIVE_EXCLUSIVE means text inserted at the span start takes the color, but text
            // added at its end does not.
            spannableStringBuilder.setSpan(titleColorSpan, titleColorSpanStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append("\n")
            val subtitleWhiteSpan : ForegroundColorSpan = ForegroundColorSpan(whiteValue)
            val subtitleWhiteSpanStart : Int = spannableStringBuilder.length
            spannableStringBuilder.append(content)
            spannableStringBuilder.setSpan(subtitleWhiteSpan, subtitleWhiteSpanStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Starts at the title's start and ends after the content, so the title, the newline
            // and the content are all bold.
            spannableStringBuilder.setSpan(titleBoldSpan, titleSpanStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableStringBuilder
    }

    override fun onAfterViews() {
        (context as? MainActivity)?.stopProgressSpinner()
        // Kept so onDestroyView can put the previous bar appearance back.
        restoreSystemBars = activity?.pushSystemBarAppearance(BarForeground.LIGHT, BarForeground.LIGHT)
        binding.apply {
            guideActionButton.setup(CButtonTheme.White, CButtonBehaviourType.ColorChange) {
                it.text = R.string.feature___match___guide__swipe___action.resToString(context)
            }
            guideActionButton.setOnClickListener {
                // Marks the guide shown before leaving, so a later haveShown check skips it.
                setHaveShown(true)
                (context as? MainActivity)?.supportFragmentManager?.popBackStack()
                (context as? MainActivity)?.supportFragmentManager?.executePendingTransactions()
                dismissBlock?.invoke()
            }
            // A 100 ms delay lets the layout settle before the placeholder is captured.
            postAnimateBlur(Runnable { animateBlur() }, 100L)
            // In RTL the interest text gets the left headline and the reject text gets the right
            // one, the reverse of the LTR mapping. Profile images are loaded from code only in
            // this branch.
            if (RTLHelper.isRTL) {
                interestImageView.loadResId(R.drawable.as_feature_match_guide_profile_right)
                rejectImageView.loadResId(R.drawable.as_feature_match_guide_profile_left)
                setupText(
                    textView = interestTextView,
                    title = R.string.feature___match___guide__swipe___headline__left.resToString(context),
                    content = R.string.feature___match___guide__swipe___content__interest.resToString(context)
                )
                setupText(
                    textView = rejectTextView,
                    title = R.string.feature___match___guide__swipe___headline__right.resToString(context),
                    content = R.string.feature___match___guide__swipe___content__reject.resToString(context)
                )
            } else {
                setupText(
                    textView = interestTextView,
                    title = R.string.feature___match___guide__swipe___headline__right.resToString(context),
                    content = R.string.feature___match___guide__swipe___content__interest.resToString(context)
                )
                setupText(
                    textView = rejectTextView,
                    title = R.string.feature___match___guide__swipe___headline__left.resToString(context),
                    content = R.string.feature___match___guide__swipe___content__reject.resToString(context)
                )
            }
            setupText(
                textView = expandTextView,
                title = R.string.feature___match___guide__swipe___headline__up.resToString(context),
                content = R.string.feature___match___guide__swipe___content__expand.resToString(context)
            )
        }
    }

    override fun onDestroyView() {
        cancelAnimateBlur()
        // Restores the bars before super tears down the view, and clearing the handle stops a
        // second restore.
        restoreSystemBars?.run()
        restoreSystemBars = null
        super.onDestroyView()
    }
}
