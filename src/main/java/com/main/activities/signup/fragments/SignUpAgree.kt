/*
 * Shows the last sign-up step, where the user accepts the terms by tapping a gradient button. The
 * label embeds the terms and privacy phrases as clickable spans, and each span opens its support
 * page inside SignUpActivity. While the shared shouldAnimate flag is set, the button springs in
 * from the screen edge; otherwise it simply appears. Tapping the button or its text starts the
 * progress spinner and asks SignUpActivity for the next step. View setup stops that spinner again
 * when this screen is built.
 */
package com.main.activities.signup.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.SignupAgreeFragmentBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.InputCoordinator
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.upperCase
import com.main.enums.SupportPage
import com.main.views.htmlview.HtmlViewFragment
import kotlin.math.roundToInt

class SignUpAgree : SignUpParent<SignupAgreeFragmentBinding>(
    contentLayoutId = R.layout.signup_agree_fragment
) {
    override fun bind(v: View) = SignupAgreeFragmentBinding.bind(v)
    companion object {
        // Shared by all instances. The first view setup clears it, so only that setup runs the
        // slide-in and later setups show the button at once.
        var shouldAnimate = true
    }

    override fun onAfterViews() {
        // load the icon and hide the default next button
        ImageLoader.setImage(
            context = context,
            view = binding.icon,
            id = R.drawable.as_signup_terms
        )
        // The shared next button is hidden because this screen moves on through its own commit
        // button.
        nextBtn?.visibility = View.GONE

        // setup main button
        binding.commitBtn.apply {
            setup(
                theme = CButtonTheme.Gradient,
                behaviourType = CButtonBehaviourType.BounceMajor
            )
        }
        setupTcLabels()

        // animate if necessary
        when (shouldAnimate) {
            true -> {
                shouldAnimate = false
                // The slide-in is posted to run 250 ms later through the button's message queue,
                // not during view setup.
                binding.commitBtn.postDelayed(
                    {
                        transitionAnimation()
                    },
                    250
                )
            }
            false -> {
                binding.commitBtn.visibility = View.VISIBLE
                binding.buttonText.alpha = 1f
            }
        }
        binding.commitBtn.setOnClickListener { onNextClick() }
        binding.buttonText.setOnClickListener { onNextClick() }

        activity?.asBaseFragmentActivity()?.stopProgressSpinner()
    }

    /**
     * Fills a template with the terms and privacy phrases, then makes each phrase a link by
     * searching for it in the filled text. The search compares upper-cased copies, so a phrase is
     * found even if the template changes its case.
     */
    private fun setupTcLabels() {
        val terms = R.string.signup___terms___content__terms.resToString(context)
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigateToHtmlPage(SupportPage.Terms)
            }
        }
        val privacy = R.string.signup___terms___content__privacy.resToString(context)
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigateToHtmlPage(SupportPage.Privacy)
            }
        }

        SpannableStringBuilder().apply {
            // The template gets a trailing space; without a context the label text is empty.
            val resource = context?.let {
                "${
                    R.string.signup___terms___content.resToStringNN(it)
                } ".format(terms, privacy)
            } ?: ""
            val str = SpannableString(resource)
            // A null phrase gives a span of 0 to 0, so no link is made for it.
            val termsStart = terms?.let { resource.upperCase().indexOf(it.upperCase()) } ?: 0
            val termsEnd = termsStart + (terms?.length ?: 0)
            val privacyStart = privacy?.let { resource.upperCase().indexOf(it.upperCase()) } ?: 0
            val privacyEnd = privacyStart + (privacy?.length ?: 0)
            // Each end is capped at the text length before setSpan is called.
            str.setSpan(
                termsSpan,
                termsStart,
                if (termsEnd > str.length) str.length else termsEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            str.setSpan(
                privacySpan,
                privacyStart,
                if (privacyEnd > str.length) str.length else privacyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(str)
        }.let {
            binding.label.text = it
        }
        binding.label.movementMethod = LinkMovementMethod.getInstance()
        // Without a context the label keeps its default link and highlight colours.
        val textColor = context?.getColor(R.color.cc_text_normal) ?: return
        // The press highlight is the normal text colour at half its alpha: alpha 255 gives 127.5,
        // which rounds to 128.
        binding.label.highlightColor = Color.argb(
            (Color.alpha(textColor) * .5f).roundToInt(),
            Color.red(textColor),
            Color.green(textColor),
            Color.blue(textColor)
        )
        binding.label.setLinkTextColor(textColor)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        when {
            // The fragment is reattached on the first orientation seen and on every later change
            // of orientation.
            orientationOld == null || newOrientation != orientationOld -> {
                orientationOld = newOrientation
                reattachFragment()
            }
        }
    }

    private fun onNextClick() {
        if (InputCoordinator.isClickable) {
            activity?.asBaseFragmentActivity()?.startProgressSpinner()
            if (activity is SignUpActivity) {
                (activity as? SignUpActivity)?.goToNextStep()
            }
        }
    }

    private fun transitionAnimation() {
        // A damping ratio of 0.49, below 1, lets the button overshoot its resting place and bounce
        // before it settles.
        val stiffness = 120f
        val dampingRatio = 0.49f

        // spring the button back to its current position
        val animator = SpringAnimation(binding.commitBtn, DynamicAnimation.X)
        val props = SpringForce()
        // The final position is read before the button is moved, so the spring brings it back to
        // where layout placed it.
        props.setFinalPosition(binding.commitBtn.x)
        props.setStiffness(stiffness)
        props.setDampingRatio(dampingRatio)
        animator.setSpring(props)
        // translate the button off screen
        val size = Rect()
        val windowManager = activity?.windowManager
        windowManager?.defaultDisplay?.getRectSize(size)
        // In RTL the button starts at x 0. Otherwise its left edge starts at the display's width,
        // fully off screen to the right.
        if (RTLHelper.isRTL) {
            binding.commitBtn.x = 0f
        } else {
            binding.commitBtn.x = size.right.toFloat()
        }

        binding.commitBtn.visibility = View.VISIBLE
        // The button text fades in over 300 ms after a 50 ms delay while the spring runs.
        binding.buttonText.animate()
            ?.alpha(1f)
            ?.setDuration(300)
            ?.setStartDelay(50)
            ?.start()
        animator.start()
    }

    private fun navigateToHtmlPage(supportPage: SupportPage) {
        val frag = HtmlViewFragment.create(
            supportPage = supportPage,
            isModal = false
        )
        val act = activity
        // The page opens in the full-screen placeholder only when the host is SignUpActivity;
        // otherwise the tap does nothing.
        if (act is SignUpActivity) {
            act.beginTransactionTo(
                fragment = frag,
                fragmentPlaceholder = R.id.fullScreenFragmentPlaceholder
            )
        }
    }
}
