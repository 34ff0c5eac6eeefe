/*
 * Builds the checkout subscription section. It sizes the benefit and product panes from a
 * measuring view, fills a legal text with two tappable links, and passes setup and auto-swipe
 * calls on to child section views. Sizing runs in onAfterViews: at once if the measuring view
 * already has a settled layout, otherwise inside a one-shot layout listener. The link taps open an
 * HtmlViewFragment in the host activity, and the container is chosen by activity type. The benefit
 * and product setup methods return early when the controller is null, while the terms section is
 * hidden in that case.
 */
package com.main.pages.checkout.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.models.AccountModel
import com.main.databinding.CheckoutCheckoutSubscriptionSectionBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToPixels
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.enums.SupportPage
import com.main.pages.checkout.controller.CheckoutController
import com.main.views.bindingviews.LinearLayoutViewBind
import com.main.views.htmlview.HtmlViewFragment
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class CheckoutContentView: LinearLayoutViewBind<CheckoutCheckoutSubscriptionSectionBinding> {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): CheckoutCheckoutSubscriptionSectionBinding {
        return CheckoutCheckoutSubscriptionSectionBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // The height is only read once sectionHeight has been laid out with no layout pending,
        // because before that it could be zero or stale. Otherwise the same sizing is deferred to
        // the listener below.
        if (binding.sectionHeight.isLaidOut() && !binding.sectionHeight.isLayoutRequested()) {
            binding.benefitSectionView.layoutParams = binding.benefitSectionView.layoutParams.apply {
                // The benefit pane is the measured height plus the absolute overlap dimension (0
                // when the resource gives null), capped at 375dp in pixels. For example, a height
                // of 300px and an overlap of -24px give 324px when under the cap.
                height = (binding.sectionHeight.height + (R.dimen.pages_checkout_section_overlap.resToPixels(context) ?: 0).absoluteValue).coerceAtMost(375f.dpToPxOrZero(context))
            }
            binding.productSectionView.layoutParams = binding.productSectionView.layoutParams.apply {
                // The product pane gets only the measured height, under the same 375dp cap.
                height = binding.sectionHeight.height.coerceAtMost(375f.dpToPxOrZero(context))
            }
        } else {
            binding.sectionHeight.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the sizing happens once and later
                    // layout passes of sectionHeight do not resize the panes again.
                    view.removeOnLayoutChangeListener(this)
                    binding.benefitSectionView.layoutParams = binding.benefitSectionView.layoutParams.apply {
                        height = (view.height + (R.dimen.pages_checkout_section_overlap.resToPixels(context) ?: 0).absoluteValue).coerceAtMost(375f.dpToPxOrZero(context))
                    }
                    binding.productSectionView.layoutParams = binding.productSectionView.layoutParams.apply {
                        height = view.height.coerceAtMost(375f.dpToPxOrZero(context))
                    }
                }
            })
        }
        setTermsText()
        binding.termsAndConditionTitle.setOnClickListener { onShowHideTermsClick() }
    }

    private fun onShowHideTermsClick() {
        // Taps are ignored while InputCoordinator reports clicks as blocked.
        if (!InputCoordinator.isClickable) return

        // This acts as a toggle. While the content can still scroll down, it scrolls toward the
        // terms at the bottom. Once it can't, it scrolls back to the top.
        if (binding.scrollView.canScrollVertically(1)) {
            binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom)
        } else {
            binding.scrollView.smoothScrollTo(0, 0)
        }
    }

    internal fun getTermsPlaceholder(activity: BaseFragmentActivity<*>): Int {
        // A ModalActivity hosts the terms fragment in its full-screen placeholder, and any other
        // activity uses the regular fragment placeholder.
        return if (activity is ModalActivity) R.id.fullScreenFragmentPlaceholder else R.id.fragmentPlaceholder
    }
    private fun setTermsText() {
        // Both link spans capture this value, and when it is null their taps do nothing.
        val activity = context?.asBaseFragmentActivity()

        val termsText = R.string.signup___terms___content__terms.resToStringNN(context)
        val policyLink = object: ClickableSpan() {
            override fun onClick(widget: View) {
                val fragment = HtmlViewFragment.create(SupportPage.Terms)
                if (activity != null) {
                    activity.beginTransactionTo(fragment, getTermsPlaceholder(activity))
                }
            }
        }
        val privacyText = R.string.signup___terms___content__privacy.resToStringNN(context)
        val privacyLink = object: ClickableSpan() {
            override fun onClick(widget: View) {
                val fragment = HtmlViewFragment.create(SupportPage.Privacy)
                if (activity != null) {
                    activity.beginTransactionTo(fragment, getTermsPlaceholder(activity))
                }
            }
        }
        val textContent = SpannableStringBuilder()
        // The legal format string takes the terms label as its first argument and the privacy
        // label as its second.
        val content = String.format(
            R.string.checkout___payment___legal___subscription___content__android.resToStringNN(context),
            termsText,
            privacyText
        )
        // Link ranges are located by searching the formatted text for the inserted labels
        val termsStart = content.indexOf(termsText)
        // Each link range covers exactly the label's characters, so the end is the start plus the
        // label length.
        val termsEnd = termsStart + termsText.length
        val privacyStart = content.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length
        val spannable = SpannableString(content)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a span does not become
        // part of the link.
        spannable.setSpan(policyLink, termsStart, termsEnd.coerceAtMost(spannable.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(privacyLink, privacyStart, privacyEnd.coerceAtMost(spannable.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textContent.append(spannable)
        binding.termsAndConditionText.text = textContent
        // ClickableSpan.onClick only fires from touches when the TextView uses LinkMovementMethod.
        binding.termsAndConditionText.movementMethod = LinkMovementMethod.getInstance()
        val linkColor = R.color.cc_text_light.resToColorNN(context)
        // The pressed-link highlight is the link color at half its alpha. For example, an alpha of
        // 255 becomes 127.5, which rounds to 128.
        val linkHighlightColor = Color.argb(
            (Color.alpha(linkColor) * 0.5f).roundToInt(),
            Color.red(linkColor),
            Color.green(linkColor),
            Color.blue(linkColor)
        )
        binding.termsAndConditionText.highlightColor = linkHighlightColor
        binding.termsAndConditionText.setLinkTextColor(linkColor)
    }

    fun startAutoSwipe() {
        binding.benefitSectionView.startAutoSwipe()
    }

    fun setupBenefitSection(benefitType: BenefitType?, accountModel: AccountModel?, controller: CheckoutController?) {
        // Without a controller the benefit pane is not set up and keeps whatever state it had.
        if (controller == null) return
        binding.benefitSectionView.setup(benefitType, accountModel, controller)
    }

    fun setupProductSection(controller: CheckoutController?, packageIndex: Int) {
        // The same early return applies: with a null controller the product pane is left
        // untouched.
        controller ?: return
        binding.productSectionView.setup(controller, packageIndex)
    }

    fun setupTermsSection(controller: CheckoutController?) {
        binding.termsSectionView.let {
            // The terms section is shown only when both the controller and its theme are present
            // and showTerms is true. A null controller or theme hides it.
            it.visibility = if (controller?.theme?.showTerms == true) View.VISIBLE else View.GONE
        }
    }

    val currentProductItemSelected: ProductItemView? get() = binding.productSectionView.currentProductItemSelected
    /**
     * This is the scroll view's current vertical offset in pixels.
     */
    val scroll: Int get() = binding.scrollView.scrollY

    companion object {
        val TAG = "SubscriptionSection"
    }
}
