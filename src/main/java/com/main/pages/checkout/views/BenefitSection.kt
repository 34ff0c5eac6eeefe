/*
 * Shows a swipeable pager of checkout benefits with a themed background, a headline and a close
 * control, and advances pages on its own. setup must run first: it applies the theme, reorders the
 * benefits so the trigger comes first, builds the adapter and indicator, then creates a subject
 * whose debounced emissions turn auto swiping back on. A pager touch stops auto swiping and emits
 * into that subject, so swiping resumes after swipeInterval without touches. Detaching disposes
 * the subscription, drops the adapter and clears shouldAutoSwipe so pending delayed swipes do
 * nothing.
 */
package com.main.pages.checkout.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.main.apis.models.AccountModel
import com.main.components.buttons.enums.CButtonBounceBehaviour
import com.main.components.indicators.pager.enums.CPagerIndicatorTheme
import com.main.databinding.CheckoutCheckoutBenefitSectionBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.pagertransformations.ZoomOutPageTransformer
import com.main.enums.BenefitType
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.adapters.BenefitPagerAdapter
import com.main.pages.checkout.controller.CheckoutController
import com.main.pages.checkout.controller.CheckoutTheme
import com.main.views.bindingviews.FrameLayoutViewBind

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class BenefitSection : FrameLayoutViewBind<CheckoutCheckoutBenefitSectionBinding> {
    /**
     * Set on the first pager touch so controller.trackBenefitEvent fires at most once per
     * instance.
     */
    private var hasBenefitBeenTouched = false

    /**
     * Milliseconds, used both as the delay between automatic page advances and as the debounce
     * window after a touch.
     */
    private val swipeInterval = 3000L
    private var pagerAdapter: BenefitPagerAdapter? = null
    /**
     * Null until setup finds a CheckoutFragment; until then startAutoSwipe and the touch listener
     * emit nothing.
     */
    private var publishSubject: PublishSubject<Int>? = null
    private var publishSubjectDisposable: Disposable? = null
    private var account: AccountModel? = null
    private var benefitType: BenefitType? = null
    /**
     * Index of the shown page; -1 means no scroll callback has arrived yet, and onPageScrolled
     * then sets it to 0.
     */
    var currentFeature = -1
    /**
     * Read by every scheduled swipe before it runs, so clearing it ends the chain started by
     * autoSwipe.
     */
    var shouldAutoSwipe = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * If [shouldAutoSwipe] is true, it will continue to advance to the next feature at the given [swipeInterval]
     */
    private fun autoSwipe() {
        if (!shouldAutoSwipe) return
        // Each call schedules one step that reschedules itself, so pages advance every
        // swipeInterval; the flag is checked again inside because it may change during the delay.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (shouldAutoSwipe) {
                    // With currentFeature 2 this requests page 3 with a smooth scroll;
                    // onPageSelected then updates currentFeature.
                    binding.checkoutViewPager.setCurrentItem(currentFeature + 1, true)
                    autoSwipe()
                }
            },
            swipeInterval
        )
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CheckoutCheckoutBenefitSectionBinding {
        return CheckoutCheckoutBenefitSectionBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.checkoutBenefitRoot.applySystemBarsPadding(true, false)
        binding.closeButtonClickArea.let {
            it.setActivated(true)
            // The touch handler runs the bounce animation on the click area and reports the touch
            // as handled.
            it.setOnTouchListener { v, event -> bounceOnTouch(v, event) }
            it.setOnClickListener {
                closeSection(this@BenefitSection)
            }
        }
    }

    override fun onDetachedFromWindow() {
        val disposable = this.publishSubjectDisposable
        // Disposes only a subscription that exists and is still live.
        if (disposable != null && !disposable.isDisposed) this.publishSubjectDisposable?.dispose()
        binding.checkoutViewPager.adapter = null
        // Pending delayed swipes see false and stop rescheduling.
        shouldAutoSwipe = false
        super.onDetachedFromWindow()
    }

    /**
     * Closes the current Checkout Fragment
     */
    private fun onCloseClick() {
        // Does nothing while InputCoordinator reports input as not clickable; otherwise disposes
        // the current fragment only when it is a CheckoutFragment.
        if (!InputCoordinator.isClickable) return
        (context?.asBaseFragmentActivity()?.getCurrentFragment() as? CheckoutFragment)?.disposeFragment()
    }

    /** Sets the list of enums.
     * @param benefits The benefits to display in the pager
     * @param benefitEnum If given, this benefit is moved to the front so it displays first in the pager
     */
    private fun setEnumBenefitList(benefits: ArrayList<BenefitType>, benefitEnum: BenefitType?) {
        // Mutates the passed list in place: [A, B, C] with C becomes [C, A, B]; [A, B] with an
        // absent D becomes [D, A, B], so the indicator gets 3.
        benefitEnum?.let {
            if (benefits.contains(it)) {
                val index = benefits.indexOf(it)
                benefits.removeAt(index)
                benefits.add(0, it)
            } else {
                benefits.add(0, it)
            }
        }

        // Without a current fragment no adapter is built and pagerAdapter keeps its earlier value,
        // null on first use.
        context?.asBaseFragmentActivity()?.getCurrentFragment()?.let {
            pagerAdapter = BenefitPagerAdapter(benefits, account, it)
        }

        // Ties the indicator to the pager, sized by the reordered list.
        binding.pageIndicator.apply {
            setup(
                CPagerIndicatorTheme.Mix,
                this@BenefitSection.binding.checkoutViewPager,
                benefits.count()
            )
        }
    }

    /**
     * account is stored before setupPager because the adapter is built from it.
     */
    fun setup(trigger: BenefitType?, account: AccountModel?, controller: CheckoutController) {
        this.benefitType = trigger
        this.account = account

        setupTheme(controller.theme)
        setupPager(controller, trigger)

        (context?.asBaseFragmentActivity()?.getCurrentFragment() as? CheckoutFragment)?.apply {
            val subject = PublishSubject.create<Int>()
            publishSubject = subject
            // Bound to the fragment lifecycle and debounced so only the last emission of a burst
            // passes, on the main thread; touches at 0 s, 1 s and 2 s restart swiping at 5 s.
            val observable = subject.compose(bindToLifecycle()).debounce(swipeInterval, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            // Keeps the subscription so it can be disposed on detach; each emission restarts auto swiping
            observable.doOnSubscribe { publishSubjectDisposable = it }.subscribe {
                shouldAutoSwipe = true
                autoSwipe()
            }
        } ?: return

        // Skipped when the current fragment is not a CheckoutFragment, since the elvis return
        // above exits first.
        binding.benefitSectionHeadline.text = controller.theme.getHeadlineText(context)
    }

    /**
     * Sets up the view pager with data and adds an OnPageChangeListener
     */
    private fun setupPager(controller: CheckoutController, benefitEnum: BenefitType?) {
        // controller.benefits itself is reordered, so the controller also sees the trigger first
        // afterwards.
        setEnumBenefitList(controller.benefits, benefitEnum)

        binding.checkoutViewPager.adapter = pagerAdapter
        binding.checkoutViewPager.setPageTransformer(ZoomOutPageTransformer())
        // Keeps currentFeature in step with the selected page so autoSwipe advances from the page
        // the user left.
        binding.checkoutViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var state = 0

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (currentFeature == -1) {
                    currentFeature = 0

                    animate()
                }
            }

            override fun onPageSelected(position: Int) {
                currentFeature = position
            }

            private fun animate() {
                val binding = bindingOrNull ?: return

            }

            override fun onPageScrollStateChanged(state: Int) {
                this.state = state
                if (state == ViewPager2.SCROLL_STATE_IDLE) animate()
            }
        })

        // Returns false so the pager still receives the touch and can be dragged; the listener
        // only pauses auto swiping, feeds the debounce and tracks the first touch.
        binding.checkoutViewPager.getChildAt(0)?.setOnTouchListener { view, motionEvent ->
            shouldAutoSwipe = false

            publishSubject?.onNext(1)

            if (!hasBenefitBeenTouched) {
                hasBenefitBeenTouched = true
                controller.trackBenefitEvent()
            }

            false
        }
    }

    private fun setupTheme(theme: CheckoutTheme){
        // The theme gradient runs from top left to bottom right.
        binding.checkoutBenefitRoot.background = theme.gradient.toDrawable(context, GradientDrawable.Orientation.TL_BR)
    }


    /**
     * Emits into the debounced subject, so swiping starts swipeInterval after the last emission,
     * not at once; does nothing before setup creates the subject.
     */
    fun startAutoSwipe() {
        publishSubject?.onNext(1)
    }

    companion object {
        private fun bounceOnTouch(v: View, event: MotionEvent): Boolean {
            CButtonBounceBehaviour().bounce(v, event, true)
            return true
        }

        /**
         * Lets the click listener reach the private onCloseClick through the given instance.
         */
        private fun closeSection( section: BenefitSection ) {
            section.onCloseClick()
        }

    }
}
