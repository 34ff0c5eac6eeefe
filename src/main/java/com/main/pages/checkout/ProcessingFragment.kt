/*
 * Shows a checkout result screen that starts with a looping loading animation and later switches
 * to a success or failure view. Callers pass in the billing type and the outcome through setState.
 * refreshState stores the outcome, but draws it only after the one-second ticker started in
 * onResume has completed and set updateUI. setupProcessingPage picks one of three setup methods
 * from processState, and each fills the title, content, button and Lottie animation. The button's
 * actionID, written by the failure setup, later decides whether a click opens contact support or
 * just goes back.
 */
package com.main.pages.checkout

import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.controllers.Router
import com.main.databinding.CheckoutProcessingFragmentBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.formatOrNull
import com.main.devutilities.extensions.resToString
import com.main.devutilities.tracking.BaseTracker
import com.main.pages.BaseFragment
import com.main.pages.settings.membership.MembershipFragment
import com.main.stores.UserStore
import java.util.concurrent.TimeUnit
import org.chromium.net.NetworkException
import unnamed.ApiError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.main.devutilities.extensions.bindToLifecycle

class ProcessingFragment : BaseFragment<CheckoutProcessingFragmentBinding>(R.layout.checkout_processing_fragment) {

    /**
     * Drives both which view setupProcessingPage draws and what onProcessingButtonClick does;
     * Loading is the default until a caller pushes a result.
     */
    enum class ProcessState {
        Success,
        Failure,
        Loading
    }

    /**
     * Starts as Loading, so the setupProcessingPage call in onResume shows the loading view before
     * any result arrives.
     */
    private var processState: ProcessState = ProcessState.Loading
    /**
     * Set to true only when the ticker completes and never reset here, so after that point every
     * refreshState redraws at once.
     */
    private var updateUI = false

    /**
     * Compared only with "membership" and "boost"; any other value, including null, leaves the
     * loading title and content as they are.
     */
    private var billingType: String? = null

    /**
     * Each setState overload sets one of these two fields and clears the other, so
     * setupFailureState only ever sees the latest kind of failure.
     */
    private var exception: Throwable? = null
    private var apiError: ApiError? = null
    /**
     * Runs once at the end of onResume and is then cleared, so it never fires on a later resume.
     */
    private var testRunnable: (() -> Unit)? = null

    override fun bind(view: View) = CheckoutProcessingFragmentBinding.bind(view)!!
    /**
     * Removes this fragment and the checkout fragment in one transaction, then pops the back stack
     * and flushes pending transactions; returning true marks the back press as handled. A button
     * click clears isCancelAction first, so only a back press that did not come from the button is
     * tracked.
     */
    override fun handlesOnBackPressed() : Boolean {
        stopProcessingAnimation()
        if (isCancelAction) BaseTracker.trackEvent("checkout_process_back")

        val manager = context?.asBaseFragmentActivity()?.supportFragmentManager
        // The tag is Class.toString(), which gives "class " plus the full name, for example "class
        // com.main.pages.checkout.CheckoutFragment".
        val fragment = manager?.findFragmentByTag(CheckoutFragment::class.java.toString())

        val transaction = manager?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.enter_from_bottom,
                    R.anim.exit_to_top, 0, 0
                )
            transaction?.remove(this)
        if (fragment != null && transaction != null)
            transaction.remove(fragment)
        transaction?.commitAllowingStateLoss()

        // Runs after the removal commit, so the back stack is popped on top of the already removed
        // fragments.
        manager?.popBackStackImmediate()
        manager?.executePendingTransactions()
        return true
    }

    override fun onAfterViews() {
        binding.processingButton.setOnClickListener { onProcessingButtonClick() }
    }

    override fun onResume() {
        super.onResume()
        stopProgress()
        // Redraws the current state on each resume, so a result that was stored while the fragment
        // was paused appears when it returns.
        setupProcessingPage()
        BaseTracker.trackEvent("checkout_process_view")

        // Results are only shown once the one-second ticker has reached its third tick
        // Initial delay and period are both one second, so ticks 0, 1 and 2 arrive at about 1 s, 2
        // s and 3 s, and completion follows the third. The subscription is bound to this
        // fragment's lifecycle.
        Observable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.computation()).bindToLifecycle(this)
            .takeUntil { it == 2L }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                updateUI = true
                if (processState != ProcessState.Loading) setupProcessingPage()
            }
            .subscribe()

        // Invoked after the page and ticker are set up, so a test sees the same starting view a
        // user would.
        testRunnable?.invoke()
        testRunnable = null
    }

    /**
     * Wraps the response code and message in an ApiError for setupFailureState; for example,
     * setState(Failure, 403, "checkout_already_owned") shows the already-owned text with a dismiss
     * button.
     */
    fun setState(state: ProcessState, responseCode: Int, message: String?) {
        exception = null
        apiError = ApiError(responseCode, message)

        refreshState(state)
    }

    /**
     * A NetworkException leads to the internet error text; null or any other throwable falls
     * through to the default error.
     */
    fun setState(state: ProcessState, exception: Throwable? = null) {
        this.apiError = null
        this.exception = exception

        refreshState(state)
    }

    fun setBillingType(billingType: String?) { this.billingType = billingType }

    fun setTestRunnable(testRunnable: (() -> Unit)?) { this.testRunnable = testRunnable }

    /**
     * Starts true and is cleared only by button clicks in Success or Failure, which tells a plain
     * back press apart from a button-driven exit.
     */
    private var isCancelAction = true

    /**
     * Goes back first, then opens contact support with the "payment" topic.
     */
    private fun navigateToContactUs() {
        activity?.onBackPressed()
        Router.navigateToContactUs(context, "payment")
    }

    /**
     * A successful boost skips the result page: it goes back and shows the boost dialog instead.
     * Any other state is drawn at once only if updateUI is set; otherwise the ticker's completion
     * draws it.
     */
    private fun refreshState(processState: ProcessState) {
        this.processState = processState

        if (billingType == "boost" && processState == ProcessState.Success) {
            activity?.onBackPressed()
            CDialogDualOption.showBoostActiveDialog(context)
        } else {
            if (updateUI) setupProcessingPage()
        }
    }

    /**
     * Loading does nothing, since the button is invisible while loading.
     */
    private fun onProcessingButtonClick() {
        when (processState) {
            ProcessState.Success -> { isCancelAction = false; activity?.onBackPressed() }
            ProcessState.Failure -> {
                isCancelAction = false
                // "contact" is set only by useDefaultError. In that case the fragments are removed
                // with an animation before navigateToContactUs, which also calls onBackPressed.
                if (binding.processingButton.actionID == "contact") {
                    val manager = context?.asBaseFragmentActivity()?.supportFragmentManager
                    val fragment = manager?.findFragmentByTag(CheckoutFragment::class.java.toString())
                    manager?.beginTransaction()
                        ?.setCustomAnimations(
                                R.anim.enter_from_bottom,
                                R.anim.exit_to_top
                            )
                        ?.remove(this)
                        ?.also { if (fragment != null) it.remove(fragment) }
                        ?.commitAllowingStateLoss()

                    navigateToContactUs()
                } else activity?.onBackPressed()
            }
            ProcessState.Loading -> { }
        }
    }

    /**
     * This is the fallback for any failure without a specific message; it is the only path that
     * offers contact support instead of dismissing.
     */
    private fun useDefaultError() {
        binding.processingTitle.text = R.string.checkout___error___title.resToString(context)
        binding.processingContent.text = R.string.checkout___error___content__setup.resToString(context)
        binding.processingButton.setText(R.string.support___contact___title.resToString(context))
        binding.processingButton.actionID = "contact"
        binding.processingButton.visibility = View.VISIBLE
    }

    private fun setupFailureState() {
        binding.processingImageLottie.setAnimation(R.raw.checkout_processing_failure)
        binding.processingImageLottie.repeatCount = 0
        binding.processingImageLottie.playAnimation()

        // The network case is checked first. Because each setState overload clears the other
        // failure field, exception and apiError are never both set at this point.
        if (exception is NetworkException) {
            binding.processingTitle.text = R.string.checkout___error___title.resToString(context)
            binding.processingContent.text = R.string.checkout___error___content__internet.resToString(context)
            binding.processingButton.setText(R.string.checkout___error___action__continue.resToString(context))
            binding.processingButton.actionID = "dismiss"
            binding.processingButton.visibility = View.VISIBLE
        } else if (apiError != null && apiError?.code == 403) {
            when (apiError?.message) {
                "checkout_not_boostable" -> {
                    binding.processingTitle.text = R.string.checkout___error___title.resToString(context)
                    binding.processingContent.text = R.string.checkout___error___content__not__boostable.resToString(context)
                    binding.processingButton.setText(R.string.checkout___error___action__continue.resToString(context))
                    binding.processingButton.actionID = "dismiss"
                    binding.processingButton.visibility = View.VISIBLE
                }
                "checkout_not_upgradable" -> {
                    binding.processingTitle.text = R.string.checkout___error___title.resToString(context)
                    binding.processingContent.text = R.string.checkout___error___content__not__upgradable.resToString(context)
                    binding.processingButton.setText(R.string.checkout___error___action__continue.resToString(context))
                    binding.processingButton.actionID = "dismiss"
                    binding.processingButton.visibility = View.VISIBLE
                }
                "checkout_already_owned" -> {
                    binding.processingTitle.text = R.string.checkout___error___title.resToString(context)
                    binding.processingContent.text = R.string.checkout___error___content__already__owned.resToString(context)
                    binding.processingButton.setText(R.string.checkout___error___action__continue.resToString(context))
                    binding.processingButton.actionID = "dismiss"
                    binding.processingButton.visibility = View.VISIBLE
                }
                else -> useDefaultError()
            }
        } else useDefaultError()
    }

    private fun setupSuccessState() {
        binding.processingImageLottie.setAnimation(R.raw.checkout_processing_success)
        binding.processingImageLottie.repeatCount = 0
        binding.processingImageLottie.playAnimation()

        // The account name may be null, so formatOrNull decides what the heading becomes in that
        // case.
        binding.processingTitle.text = String.formatOrNull(R.string.checkout___success___heading.resToString(context), UserStore.instance.user?.account?.name)
        binding.processingContent.text = R.string.checkout___success___content.resToString(context)
        binding.processingButton.setText(R.string.checkout___success___action.resToString(context))
        // After the button is shown, the fragment second from the end of the manager's list is
        // refreshed if it is a MembershipFragment; with three fragments, that is index 1.
        binding.processingButton.visibility = View.VISIBLE
        (activity?.supportFragmentManager?.fragments?.let { it.getOrNull(it.size - 2) } as? MembershipFragment)?.setViewContent()
    }

    private fun setupLoadingState() {
        binding.processingImageLottie.setAnimation(R.raw.checkout_processing)
        // Loops the processing animation without limit, while the success and failure animations
        // play once.
        binding.processingImageLottie.repeatCount = LottieDrawable.INFINITE

        val userName = UserStore.instance.user?.account?.name
        if (billingType == "membership") {
            binding.processingTitle.text = R.string.checkout___process___title__membership.resToString(context)?.format(userName)
            binding.processingContent.text = R.string.checkout___process___content__membership.resToString(context)
        } else if (billingType == "boost") {
            binding.processingTitle.text = R.string.checkout___process___title__boost.resToString(context)?.format(userName)
            binding.processingContent.text = R.string.checkout___process___content__boost.resToString(context)
        }

        // INVISIBLE keeps the button's layout space, so the page does not shift when it appears
        // for a result.
        binding.processingButton.visibility = View.INVISIBLE
    }

    private fun setupProcessingPage() {
        // The theme is applied again before each state is drawn, so every state starts from the
        // same button look.
        binding.processingButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
        when (processState) {
            ProcessState.Success -> setupSuccessState()
            ProcessState.Failure -> setupFailureState()
            ProcessState.Loading -> setupLoadingState()
        }
    }

    /**
     * Called from handlesOnBackPressed so the looping animation stops before the fragment is
     * removed.
     */
    private fun stopProcessingAnimation() { binding.processingImageLottie.cancelAnimation() }
}
