/*
 * Hosts the membership checkout screen. It fills the content view's product, benefit and terms
 * sections from the assigned controller, fades the frame in when shown and out on back press, and
 * starts a billing purchase when the user subscribes. Callers must assign account, benefitType and
 * controller and call setGarbageCollected(false) before the view is built; otherwise onAfterViews
 * backs out at once. subscribe reads BillingController.setupResult, branches on its response code,
 * and then either shows a dialog or hands the selected product to
 * CheckoutController.purchaseProduct. Two timestamps feed tracking: one taken when the view is set
 * up, for page duration, and one taken when a purchase starts, for time spent in payment.
 */
package com.main.pages.checkout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.ServiceGenerator
import com.main.apis.models.AccountModel
import com.main.controllers.BillingController
import com.main.controllers.PaymentController
import com.main.controllers.billing.getResponseName
import com.main.databinding.CheckoutCheckoutFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.BenefitType
import com.main.extensions.android.content.setSystemBarAppearance
import com.main.extensions.android.view.BarForeground
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.checkout.controller.CheckoutController
import com.main.pages.checkout.controller.CheckoutProduct
import com.main.stores.UserStore
import com.main.util.CheckoutDialogs

class CheckoutFragment : BaseFragment<CheckoutCheckoutFragmentBinding>(R.layout.checkout_checkout_fragment) {
  override val TAG = "CheckoutFragment"

  @JvmField
  var account: AccountModel? = null
  @JvmField
  var benefitType: BenefitType? = null
  @JvmField
  var controller: CheckoutController? = null
  @JvmField
  var paymentController: PaymentController? = null

  var productBeingPurchased: CheckoutProduct? = null
    private set

  /**
   * Starts as true, so a fragment that nobody has set up closes itself in onAfterViews.
   */
  private var isGarbageCollected = true
  private var shouldAnimate = true
  private var subscriptionSubScrollY: Int? = null
  private var trackingTimestamp: Long? = null
  private var transitionAnimation: ObjectAnimator? = null
  private var viewTimestamp: Long? = null

  private fun animateCheckout(start: Boolean = true) {
    // A running fade is never replaced. A call made during it is dropped, so a back press during
    // the fade-in does nothing.
    if (transitionAnimation != null && transitionAnimation?.isRunning == true) return

    transitionAnimation = getAnimation(start)
    transitionAnimation?.addListener(
      object: AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)

          if (!start) {
            try {
              // The fade-out closes the screen by popping the back stack. An IllegalStateException
              // from the pop is caught and ignored.
              context?.asBaseFragmentActivity()?.supportFragmentManager?.popBackStack()
            } catch (e: IllegalStateException) {
            }
          }

          // Auto-swipe is started after both the fade-in and the fade-out.
          binding.checkoutContentView.startAutoSwipe()
        }

        override fun onAnimationStart(animation: Animator) {
          super.onAnimationStart(animation)

          // Clearing the flag here means a view rebuilt later, for example by reattachFragment,
          // appears without fading in again.
          setShouldAnimate(false)

          if (start) {
            // The frame is made visible only at the start of the fade-in, so it shows up already
            // at alpha 0.
            binding.checkoutFrame.visibility = View.VISIBLE
          }
        }
      },
    )
    transitionAnimation?.start()
  }

  private fun getAnimation(start: Boolean)  =
    ObjectAnimator.ofFloat(
      binding.checkoutFrame,
      View.ALPHA,
      *floatArrayOf(if (start) 0f else 1f, if (start) 1f else 0f),
    ).apply {
      // With the 200 ms delay added, the frame is fully shown or hidden 700 ms after start.
      duration = 500L
      startDelay = 200L
      interpolator = DecelerateInterpolator()
    }

  private fun getController(): PaymentController {
    return paymentController ?: PaymentController().also { paymentController = it }
  }

  private fun trackPageClosed() {
    viewTimestamp?.let { startTime ->
      val duration = (System.currentTimeMillis() - startTime).toFloat() / 1000

      controller?.trackPageDuration(duration)
    }
  }

  override fun bind(view: View) = CheckoutCheckoutFragmentBinding.bind(view)

  fun disposeFragment() {
    activity?.onBackPressed()
  }

  override fun handlesOnBackPressed(): Boolean {
    animateCheckout(false)

    // Always consumes the back press; the fade-out's end listener then pops the stack.
    return true
  }

  fun navigateToProgress(fragment: BaseFragment<*>) {
    val fragmentManager = activity?.supportFragmentManager
    val fragmentTransaction = fragmentManager?.beginTransaction()

    // On tablets the leaving and returning screens fade. On phones every transition slides
    // vertically.
    if (resources.getBoolean(R.bool.tablet)) {
      fragmentTransaction?.setCustomAnimations(
        R.anim.enter_from_bottom,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        R.anim.exit_to_top,
      )
    } else {
      fragmentTransaction?.setCustomAnimations(
        R.anim.enter_from_bottom,
        R.anim.exit_to_top,
        R.anim.enter_from_bottom,
        R.anim.exit_to_top,
      )
    }

    // ModalActivity uses its full-screen container, and every other activity uses the standard
    // one.
    val placeholder =
      when (activity) {
        is ModalActivity -> R.id.fullScreenFragmentPlaceholder

        else -> R.id.fragmentPlaceholder
      }

    fragmentTransaction?.apply {
      replace(placeholder, fragment, fragment.javaClass.toString())
      addToBackStack(fragment.tag)
      commitAllowingStateLoss()
    }
  }

  override fun onAfterViews() {
    activity?.setSystemBarAppearance(BarForeground.LIGHT)
    binding.root.applySystemBarsPadding(false, true)
    stopProgress()

    if (isGarbageCollected) {
      activity?.asBaseFragmentActivity()?.onBackPressed()
    }

    viewTimestamp = System.currentTimeMillis()

    if (paymentController == null) {
      getController()
    }

    // The controller, which may be null, is passed straight through, and the content view fills
    // its sections from it.
    binding.checkoutContentView.setupProductSection(controller, 1)
    binding.checkoutContentView.setupBenefitSection(benefitType, account, controller)
    binding.checkoutContentView.setupTermsSection(controller)

    if (shouldAnimate) {
      animateCheckout()
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    newConfig.orientation.let {
      // Only an orientation change, or the first call, reattaches the fragment. Other
      // configuration changes keep the current view.
      if (orientationOld == null || it != orientationOld) {
        orientationOld = it

        reattachFragment()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    trackPageClosed()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    activity?.setSystemBarAppearance()
  }

  override fun onPause() {
    super.onPause()

    subscriptionSubScrollY = binding.checkoutContentView.scroll
  }

  fun setGarbageCollected(isGarbageCollected: Boolean) {
    this.isGarbageCollected = isGarbageCollected
  }

  fun setLoading(isLoading: Boolean) {
    binding.checkoutContentView.currentProductItemSelected?.setLoading(isLoading)
  }

  fun setShouldAnimate(shouldAnimate: Boolean) {
    this.shouldAnimate = shouldAnimate
  }

  fun subscribe(activity: BaseFragmentActivity<*>) {
    // Any old payment timing is cleared first, so trackTimeOnCheckout reports only a purchase that
    // this call actually starts.
    trackingTimestamp = null

    BaseLog.i(TAG, "subscribe")

    val result = BillingController.setupResult
    if (result == null) {
      CheckoutDialogs.checkoutPaymentErrorDefault(context)
      setLoading(false)

      return
    }

    BaseTracker.trackBillingSetup(result.getResponseName())

    when (result.responseCode) {
      // feature not supported, billing unavailable
      -2,
      3,
      -> {
        if (ServiceGenerator.isConnected()) {
          CheckoutDialogs.goToWebsite(context)
        } else {
          CheckoutDialogs.checkoutPaymentErrorDefault(context)

          setLoading(false)
        }
      }

      // ok
      0 -> {
        BaseLog.d(TAG, "Purchase flow starting...")

        // Page duration is reported as the purchase begins. viewTimestamp stays set, so onDestroy
        // reports again, measured from the same start.
        trackPageClosed()

        // The property is copied into a local val so the null check below can smart-cast it.
        val controller = controller
        val product = binding.checkoutContentView.currentProductItemSelected?.getProduct()
        // Stored before the null check, so a failed attempt leaves productBeingPurchased null.
        productBeingPurchased = product
        if (controller == null || product == null) {
          setLoading(false)

          return
        } else {
          setLoading(true)
        }

        trackingTimestamp = System.currentTimeMillis()

        controller.purchaseProduct(activity, product)
      }

      // service disconnected
      -1 -> {
        CheckoutDialogs.googleServiceDisconnected(context, result)

        setLoading(false)
      }

      else -> {
        CheckoutDialogs.checkoutPaymentErrorDefault(context)

        setLoading(false)
      }
    }
  }

  fun trackTimeOnCheckout() {
    trackingTimestamp?.let { startTime ->
      val duration = (System.currentTimeMillis() - startTime).toFloat() / 1000

      // Cleared before tracking, so each purchase start is reported at most once.
      trackingTimestamp = null

      BaseTracker.trackTimedViewEvent("checkout_payment", duration)
    }
  }

  companion object {
    /**
     * Held in the companion, so it is shared by every CheckoutFragment instance.
     */
    private var hasProducts = false

    fun setHasProducts(hasProducts: Boolean) {
      CheckoutFragment.hasProducts = hasProducts
    }

    fun shouldShowCheckoutWhenExpireSoon() =
      UserStore.instance.user?.membership.let {
        // The comparisons against true turn a null membership into false.
        it?.canTriggerCheckoutMembership() == true || it?.willExpireSoon() == true
      }

    fun shouldShowWidgetRandom() =
      UserStore.instance.user?.membership.let {
        // Requires an upgradable membership that is also limited or about to expire. With no user
        // or membership, the result is false.
        it != null && it.is_upgradable && (it.is_limited || it.willExpireSoon())
      }
  }
}
