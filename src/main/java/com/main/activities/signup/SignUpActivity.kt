/*
 * Walks a new member through the sign-up pages and logs the new account in. goToNextStep opens the
 * page for the step after the current one, filled with the form's stored answer; past the last
 * step it posts the form through SignUpController. Success logs in through SessionController by
 * connection type, and the LoginInterface callbacks then open MainActivity or show one bottom
 * error. An account new to Google, Facebook or Apple replaces the form with that service's data
 * and moves on to the steps. A back-stack listener keeps the progress bar on the current step.
 */
package com.main.activities.signup

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.login.LoginInterface
import com.main.activities.main.MainActivity
import com.main.activities.signup.controllers.SignUpController
import com.main.activities.signup.fragments.SignUpAgree
import com.main.activities.signup.fragments.SignUpInputEmail
import com.main.activities.signup.fragments.SignUpInputPassword
import com.main.activities.signup.fragments.SignUpInputSelectLoading
import com.main.activities.signup.fragments.SignUpInputText
import com.main.activities.signup.fragments.SignUpMethod
import com.main.activities.signup.fragments.SignUpParent
import com.main.activities.signup.fragments.SignUpSingleChoice
import com.main.controllers.SessionController
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.apple.AppleController
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.databinding.ActivitySignUpBinding
import com.main.enums.LoginAction
import com.main.enums.LoginType
import com.main.enums.ValidationErrorType
import com.main.models.signup.SignUpForm
import com.main.views.notifications.BottomNotification
import com.main.views.notifications.NotificationDelegate

/**
 * Sign-up in steps: the method page, then one page per SignUpStep. The form collects every step's
 * answer; after the terms it is posted and the new account logs in.
 */
class SignUpActivity : BaseFragmentActivity<ActivitySignUpBinding>(), LoginInterface, NotificationDelegate {

    //region VARIABLES
    override val fragmentPlaceholder: ViewGroup?
        get() = bindingOrNull?.fragmentPlaceholder

    override val fullscreenFragmentPlaceholder: ViewGroup?
        get() = bindingOrNull?.fullScreenFragmentPlaceholder

    override val rootView: ViewGroup?
        get() = bindingOrNull?.root

    override fun inflate(layoutInflater: LayoutInflater) =
        ActivitySignUpBinding.inflate(layoutInflater)

    /**
     * Holds each step's answer across pages; signUpWith may replace it whole, and submit posts it.
     */
    var form = SignUpForm()
    var controller: SignUpController? = SignUpController()

    private var locationButtonHasBeenClicked = false
    private var locationFailed = false

    /**
     * Null when the current fragment is not a SignUpParent. goToNextStep then starts at the first
     * step, and the progress bar shows 0.
     */
    private val currentStep: SignUpStep?
        get() = (getCurrentFragment() as? SignUpParent<*>)?.step
    //endregion

    //region LIFECYCLE
    override fun onAfterViews() {
        binding.backBtn.backAction.setOnClickListener { onBackPressed() }
        // The bar counts steps. The listener updates it both when a page is pushed and when back
        // pops one.
        binding.progress.max = SignUpStep.entries.size
        fragmentManager.addOnBackStackChangedListener { updateProgress() }
        beginTransactionTo(SignUpMethod(), R.id.fragmentPlaceholder)
        // Handed on by the log-in screen: an account of another service that is new here.
        (intent.getSerializableExtra(EXTRA_CONNECTION_TYPE) as? ConnectionType)?.let { signUpWith(it) }
    }

    override fun onBackPressed() {
        closeBottomNotification()
        // The method page is the root: back from it closes the activity.
        if (fragmentManager.backStackEntryCount <= 1) finish()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 7000 and 7001 go to the Google controller; all other codes go to the Facebook
        // controller.
        when (requestCode) {
            7000, 7001 -> GoogleAuthController.handleActivityResult(this, requestCode, resultCode, data, this)
            else -> FacebookController.handleActivityResult(requestCode, resultCode, data)
        }
    }
    //endregion

    //region STEPS
    fun goToNextStep() {
        closeBottomNotification()
        // SignUpStep has exactly the nine entries the when below lists. From ordinal 3 the next
        // step is ordinal 4, while from ordinal 8 the index 9 is past the end, so getOrNull gives
        // null and the form is submitted.
        var next = SignUpStep.entries.getOrNull(currentStep?.let { it.ordinal + 1 } ?: 0)
        // An account of another service signs in with that service, not a password.
        if (next == SignUpStep.Password && form.connectionType != ConnectionType.Email) next = SignUpStep.Terms
        if (next == null) {
            submit()
            return
        }
        // Pairs of steps share a page class; the page tells them apart by the step set next.
        val fragment: SignUpParent<*> = when (next) {
            SignUpStep.Gender, SignUpStep.Seeking -> SignUpSingleChoice()
            SignUpStep.Age, SignUpStep.Name -> SignUpInputText()
            SignUpStep.Home, SignUpStep.Origin -> SignUpInputSelectLoading()
            SignUpStep.Email -> SignUpInputEmail()
            SignUpStep.Password -> SignUpInputPassword()
            SignUpStep.Terms -> SignUpAgree()
        }
        fragment.step = next
        // Set before the transaction, so a revisited page shows its stored answer.
        fragment.selection = form.getData(next)
        // The seeking title leaves its blank for the option the step asks the member to pick.
        fragment.stepTitle = stepTitle(next)?.let { getString(it, "…") }
        beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }

    /**
     * Gender and Terms have no title, so their pages get a null title.
     */
    private fun stepTitle(step: SignUpStep): Int? = when (step) {
        SignUpStep.Seeking -> R.string.feature___profile___field___seeking__prefix
        SignUpStep.Age -> R.string.api___profile___age___label
        SignUpStep.Home -> R.string.api___account___home__label
        SignUpStep.Origin -> R.string.api___account___origin__label
        SignUpStep.Name -> R.string.api___account___name__label
        SignUpStep.Email -> R.string.api___account___email__label
        SignUpStep.Password -> R.string.api___account___password__label
        else -> null
    }

    private fun updateProgress() {
        // A page at ordinal 2 shows 3 of 9; a page without a step shows 0.
        binding.progress.progress = currentStep?.let { it.ordinal + 1 } ?: 0
    }

    private fun submit() {
        // On success the spinner keeps running until a login callback stops it; a null error
        // message shows nothing.
        startProgressSpinner()
        controller?.postSignUpFormObservable(form)?.subscribe(
            { logInNewAccount() },
            { error ->
                stopProgressSpinner()
                validationError(error.message, null)
            }
        )
    }

    private fun logInNewAccount() {
        // Uses the tokens a service sign-up left in form.extra. A missing Google or Facebook token
        // makes no call, Apple gets empty strings for missing values, and any other type, null
        // included, logs in with the form's e-mail and password.
        val session = SessionController.getInstance()
        when (form.connectionType) {
            ConnectionType.Google -> form.extra[SignUpForm.EXTRA_GOOGLE_TOKEN]?.let { session.loginOnBackendWithGoogle(it, this) }
            ConnectionType.Facebook -> form.extra[SignUpForm.EXTRA_FACEBOOK_TOKEN]?.let { session.loginOnBackendWithFacebook(it, this) }
            ConnectionType.Apple -> session.loginOnBackendWithApple(
                form.extra[SignUpForm.EXTRA_APPLE_CODE] ?: "", form.extra[SignUpForm.EXTRA_APPLE_TOKEN] ?: "", this
            )
            else -> session.loginOnBackendWithEmail(form.email, form.password, this)
        }
    }

    fun locationFindHasBeenClicked(clicked: Boolean, failed: Boolean = false) {
        locationButtonHasBeenClicked = clicked
        locationFailed = failed
    }
    //endregion

    //region ERRORS
    fun validationError(message: String?, type: ValidationErrorType?) {
        // In both variants a new error shows only while no notification is up.
        message ?: return
        if (bottomNotification == null) {
            bottomNotification = BottomNotification(this)
            bottomNotification?.showError(message, this, binding.base)
        }
    }

    fun validationErrorWithLink(message: SpannableStringBuilder, errorLabel: ValidationErrorType?) {
        if (bottomNotification == null) {
            bottomNotification = BottomNotification(this)
            bottomNotification?.showErrorWithLink(message, this, binding.base)
        }
    }
    //endregion

    //region LoginInterface
    override fun loginSuccessful() {
        stopProgressSpinner()
        // Login_type SignUp tells MainActivity the session began with a new account.
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("Login_type", LoginType.SignUp)
        pushToNext(intent, true)
    }

    override fun loginFailed(
        errorName: String?,
        message: String?,
        status: Int,
        error: Throwable?,
        loginAction: LoginAction,
        connectionType: ConnectionType?,
    ) {
        stopProgressSpinner()
        // A service account that is new here restarts as a sign-up only from a page without a
        // step; on a step page its message is shown instead.
        if (loginAction == LoginAction.SignUp && connectionType != null && currentStep == null) {
            signUpWith(connectionType)
            return
        }
        validationError(message, null)
    }

    /** The service's account is new: sign it up, starting from what the service told. */
    private fun signUpWith(connectionType: ConnectionType) {
        // Uses the service controller's prefilled form when there is one, otherwise keeps the
        // current form. It then records the connection type and moves to the next step.
        when (connectionType) {
            ConnectionType.Google -> GoogleAuthController.signUp?.getSignUpForm()
            ConnectionType.Facebook -> FacebookController.signUp?.getSignUpForm()
            ConnectionType.Apple -> AppleController.signUp?.getSignUpForm()
            else -> null
        }?.let { form = it }
        form.connectionType = connectionType
        goToNextStep()
    }

    override fun loginFailedDeactivatedAccount(connectionType: ConnectionType) {
        // A deactivated account is only reported here, with the reactivate text shown as the
        // error.
        stopProgressSpinner()
        validationError(getString(R.string.auth___reactivate___content), null)
    }
    //endregion

    companion object {
        /**
         * Put by LoginActivity.loginFailed and read in onAfterViews.
         */
        const val EXTRA_CONNECTION_TYPE = "connectionType"
    }

    //region NotificationDelegate
    override fun notificationShowing(duration: Int) {}

    override fun notificationRemoved(duration: Int) {
        bottomNotification = null
    }
    //endregion
}
