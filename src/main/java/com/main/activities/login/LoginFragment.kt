/*
 * Drives a login screen with email and password fields and Google, Facebook and Apple sign-in
 * buttons. onAfterViews wires the views once. It configures the inputs and buttons, attaches one
 * text watcher to both fields, and routes each click to a private handler. The watcher keeps the
 * submit button's activated state in step with validation. Every click handler first checks
 * InputCoordinator.isClickable. Email login goes to LoginActivity and social logins go to their
 * controllers, while the public getters, setters and component-keyed methods let the hosting
 * activity read the credentials and drive the UI.
 */
package com.main.activities.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import com.main.R
import com.main.activities.login.forgotpassword.ForgotPasswordFragment
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.inputs.enums.CInputThemeColors
import com.main.controllers.SessionController
import com.main.controllers.account.complete.CompleteController
import com.main.controllers.connections.apple.AppleController
import com.main.controllers.connections.apple.AppleIdCredential
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.databinding.AuthLoginFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidator
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.normalize
import com.main.devutilities.extensions.resToAnim
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.tracking.LoginTracker
import com.main.devutilities.tracking.LoginTrackerType
import com.main.pages.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import com.jakewharton.rxbinding4.view.clicks
import com.facebook.FacebookSdk

class LoginFragment : BaseFragment<AuthLoginFragmentBinding>(R.layout.auth_login_fragment) {
    /**
     * TAG is also the tag passed to BaseLog in the Apple sign-in handler.
     */
    override val TAG: String = "Login"

    override fun bind(view: View): AuthLoginFragmentBinding = AuthLoginFragmentBinding.bind(view)

    /**
     * setLoginButtonActive runs after both inputs are set up, so the submit button's first
     * activated state matches whatever text the fields already hold.
     */
    override fun onAfterViews() {
        stopProgress()
        binding.emailInputView.setup(CInputThemeColors.DARK_SIMPLE) {
            placeholderText = R.string.api___account___email__label.resToString(context)
            bottomMargin = 12f.dpToPxOrZero(context = binding.emailInputView.context)
            imeOption = EditorInfo.IME_ACTION_NEXT
            nextFocus = binding.passwordInputView.inputFieldId

            // getLocationOnScreen fills this array with the scroll view's [x, y] on screen, so
            // index 1 is its vertical offset.
            val suggesterOffsetArray = IntArray(2)
            binding.scrollView.getLocationOnScreen(suggesterOffsetArray)

            // The suggestion data is a pair of the mail_domain list and a pair of the scroll
            // view's bottom edge and its screen Y, and suggestions is set only when index 1
            // exists.
            val emailDomainList = arrayListOf(*resources.getStringArray(R.array.mail_domain))
            val suggestionsContainerHeight = binding.scrollView.bottom
            suggesterOffsetArray.getOrNull(1)?.let { suggesterOffsetY ->
                suggestions = emailDomainList to (suggestionsContainerHeight to suggesterOffsetY)
            }
        }
        // Whenever the email field gains focus, the suggestion filter re-runs and the dropdown may
        // open.
        binding.emailInputView.setOnFocusChangeListener().subscribe { hasFocus -> if (hasFocus) showDropDown() }

        binding.passwordInputView.setup(CInputThemeColors.DARK_SIMPLE) {
            if (binding.passwordInputView.resources == null) return@setup
            placeholderText = R.string.api___account___password__label.resToString(context)
            // The password field also uses IME_ACTION_NEXT, and the editor action subscription
            // below turns that key into a login submit rather than a focus move.
            imeOption = EditorInfo.IME_ACTION_NEXT
        }

        binding.backBtn.backAction?.setImageDrawable(R.drawable.ic_library_chevron_left)

        // All four buttons get a 4.5 dp shadow and the ColorChange behaviour, and only the Google
        // button keeps its icon untinted.
        binding.nextBtn.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange) {
            it.shadow = 4.5f.dpToPx(context)
        }.setOnClickListener { onLoginClick() }

        binding.googleButton.setup(CButtonTheme.Google, CButtonBehaviourType.ColorChange) {
            it.shadow = 4.5f.dpToPx(context)
            it.shouldTintIcon = false
        }.setOnClickListener { onLoginGoogleClick() }

        binding.facebookButton.setup(CButtonTheme.Facebook, CButtonBehaviourType.ColorChange) {
            it.shadow = 4.5f.dpToPx(context)
        }.setOnClickListener { onLoginFacebookClick() }

        binding.appleButton.setup(CButtonTheme.Apple, CButtonBehaviourType.ColorChange) {
            it.shadow = 4.5f.dpToPx(context)
        }.setOnClickListener { onLoginAppleClick() }

        setLoginButtonActive()

        // Hides the keyboard whenever the scroll container emits an event
        binding.scrollContainer.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { activity?.asBaseActivity()?.showKeyboard(false) }

        setTextWatcher()

        // The action stream may be null, hence the safe calls, and compose with
        // RxLifecycleAndroid.bindView ends the subscription when the password view detaches.
        binding.passwordInputView.setOnEditorActionListener()?.let {
            it.compose(RxLifecycleAndroid.bindView(binding.passwordInputView))
        }?.subscribe { actionId ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) onLoginClick()
        }

        binding.forgotPassword.setOnClickListener { onForgotPasswordClick() }

        binding.backBtn.backAction.setOnClickListener { onBackClick() }
    }

    // - Getter

    val emailInputText: String? get() = binding.emailInputView.text

    /**
     * Both getters read the live field text on each access, so they reflect edits made at any time
     * after setup.
     */
    val passwordInputText: String? get() = binding.passwordInputView.text

    // - Setter

    fun setEmailInputText(value: String?) {
        binding.emailInputView.text = value
    }

    fun setPasswordInputText(value: String?) {
        binding.passwordInputView.setText(value)
    }

    fun setLoading(
        component: LoginFragmentUIComponent,
        isLoading: Boolean,
    ) {
        // Only the submit, Facebook and Apple buttons have a loading state, and the other
        // components are ignored.
        when (component) {
            LoginFragmentUIComponent.ButtonCommit -> {
                binding.nextBtn.setLoading(loading = isLoading)
            }
            LoginFragmentUIComponent.ButtonFacebook -> {
                binding.facebookButton.setLoading(loading = isLoading)
            }
            LoginFragmentUIComponent.ButtonApple -> {
                binding.appleButton.setLoading(loading = isLoading)
            }
            else -> {}
        }
    }

    fun setEnabled(
        component: LoginFragmentUIComponent,
        isEnabled: Boolean,
    ) {
        // Every enum value has a branch here, so this when needs no else.
        when (component) {
            LoginFragmentUIComponent.ButtonForgot -> {
                binding.forgotPassword.isEnabled = isEnabled
            }
            LoginFragmentUIComponent.ButtonApple -> {
                binding.appleButton.isEnabled = isEnabled
            }
            LoginFragmentUIComponent.ButtonFacebook -> {
                binding.facebookButton.isEnabled = isEnabled
            }
            LoginFragmentUIComponent.ButtonCommit -> {
                binding.nextBtn.isEnabled = isEnabled
            }
            LoginFragmentUIComponent.InputPassword -> {
                binding.passwordInputView.isEnabled = isEnabled
            }
            LoginFragmentUIComponent.InputEmail -> {
                binding.emailInputView.isEnabled = isEnabled
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the whole root
     * frame.
     */
    fun setVisibility(visibility: Int) {
        binding.rootFrame.visibility = visibility
    }

    fun requestFocus(component: LoginFragmentUIComponent) {
        // Only the two inputs can take focus, so button components fall through and nothing
        // happens.
        when (component) {
            LoginFragmentUIComponent.InputPassword -> {
                binding.passwordInputView.requestInputFocus()
            }
            LoginFragmentUIComponent.InputEmail -> {
                binding.emailInputView.requestInputFocus()
            }
            else -> {}
        }
    }

    // - Tasks

    private fun onBackClick() {
        // Back navigation is gated by the same isClickable flag as the other handlers in this
        // class.
        if (InputCoordinator.isClickable) {
            activity?.onBackPressed()
        }
    }

    private fun onLoginClick() {
        // Returning while the submit button shows loading stops a second login request from
        // starting while one is running.
        if (!InputCoordinator.isClickable || binding.nextBtn.isLoading) return

        // The submit is tracked before the null checks below, so a submit that stops on a null
        // field is still counted.
        LoginTracker.trackFormSubmit()

        // The email is normalized before sending. If either field's text is null the method stops,
        // and the login call is skipped when the activity is not a LoginActivity.
        val email = emailInputText?.normalize() ?: return
        val password = passwordInputText ?: return
        // The ignore flag is cleared right before the credentials go to the activity.
        CompleteController.setIgnoreNextRun(ignore = false)
        (activity as? LoginActivity)?.login(email, password, false)
    }

    private fun onForgotPasswordClick() {
        if (!InputCoordinator.isClickable) return

        LoginTracker.trackAction(LoginTrackerType.FORGOT_PASSWORD)

        context?.asBaseFragmentActivity()?.let {
            val fragment = ForgotPasswordFragment()
            // The current email pre-fills the reset screen, and a null field becomes an empty
            // string.
            fragment.email = emailInputText ?: ""
            // Shows the reset screen in fragmentPlaceholder through the base activity's
            // transaction helper.
            it.beginTransactionTo(
                fragment = fragment,
                fragmentPlaceholder = R.id.fragmentPlaceholder,
            )
        }
    }

    private fun onLoginGoogleClick() {
        if (!InputCoordinator.isClickable) return

        (context?.asBaseActivity())?.let {
            // Unlike the Facebook and Apple handlers, this path does not track the action, hide
            // the keyboard or show a loading state.
            GoogleAuthController.startLoginFlow(
                activity = it,
            )
        }
    }

    private fun onLoginFacebookClick() {
        if (!InputCoordinator.isClickable) return
        // When the Facebook SDK is not initialized, the click does nothing at all: no tracking and no loading state.
        if (!FacebookSdk.isInitialized()) return

        LoginTracker.trackAction(LoginTrackerType.FACEBOOK)
        // This handler never clears the loading state, which is cleared through setLoading with
        // ButtonFacebook.
        binding.facebookButton.setLoading(true)

        (context?.asBaseActivity())?.let { baseActivity ->
            baseActivity.showKeyboard(false)

            // The activity is passed as the LoginInterface when it implements one, otherwise null.
            FacebookController.startLoginFlow(
                baseActivity = baseActivity,
                loginInterface = baseActivity as? LoginInterface,
            )
        }
    }

    private fun onLoginAppleClick() {
        if (!InputCoordinator.isClickable) return

        LoginTracker.trackAction(LoginTrackerType.APPLE)

        activity?.asBaseFragmentActivity()?.let { baseFragmentActivity ->
            baseFragmentActivity.showKeyboard(false)

            // The call returns a nullable stream of AppleIdCredential. On success the code and
            // token are handed on, and errors are only logged.
            AppleController.navigateToSignInWithAppleFragment(
                baseFragmentActivity = baseFragmentActivity,
            )?.subscribe(
                    { credential: AppleIdCredential ->
                        BaseLog.d(TAG, "Apple auth success")
                        // The Apple code and ID token go to the backend. delegate is null when the
                        // activity is not a LoginInterface.
                        SessionController.getInstance().loginOnBackendWithApple(
                            appleCode = credential.appleCode,
                            appleIdToken = credential.appleIdToken,
                            delegate = activity as? LoginInterface,
                        )
                    },
                    { error: Throwable ->
                        BaseLog.w(TAG, "Apple auth error: $error")
                    },
            )
        }
    }

    fun shakeInputFields() {
        // One Animation instance is loaded and started on both fields so they shake together, and
        // resToAnim may return null.
        val horizontalShakeAnimation: Animation? = R.anim.horizontal_shake.resToAnim(context)
        binding.emailInputView.startAnimation(horizontalShakeAnimation)
        binding.passwordInputView.startAnimation(horizontalShakeAnimation)
    }

    fun showDropDown() {
        // The adapter's suggestions are filtered against the current email text first, so the
        // count below reflects that text.
        binding.emailInputView.adapter?.filter?.filter(binding.emailInputView.text)
        (binding.emailInputView.adapter?.suggestionsCount ?: 0).run suggestionsCount@{
            if (this@suggestionsCount > 1 || (this@suggestionsCount == 1 && binding.emailInputView.adapter?.suggestions?.firstOrNull()?.equals(binding.emailInputView.text?.lowerCase()) != true)) {
                binding.emailInputView.requestInputFocus()
                binding.emailInputView.showDropDown(shouldShow = true)
            }
        }
    }

    private fun setLoginButtonActive() =
        run {
            // Validation uses the normalized email, the same form onLoginClick sends.
            val emailReply = InputValidator.validateEmail(email = emailInputText?.normalize())
            val passwordReply = InputValidator.validatePassword(password = passwordInputText)
            // Only isActivated changes, not isEnabled, so the button stays clickable and
            // onLoginClick runs even with input that fails validation.
            binding.nextBtn.isActivated = emailReply.isValid && passwordReply.isValid
        }

    /**
     * One watcher instance is shared by both fields, and only afterTextChanged does any work.
     */
    private fun setTextWatcher() {
        val textWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    setLoginButtonActive()

                    // Any edit in either field also closes the activity's bottom notification, if
                    // one exists.
                    activity?.asBaseActivity()?.bottomNotification?.closeNotification()
                }
            }
        binding.emailInputView.addTextChangedListener(textWatcher)
        binding.passwordInputView.addTextChangedListener(textWatcher)
    }

    /**
     * Keys for the component-based methods: setEnabled handles all six, setLoading three and
     * requestFocus two.
     */
    enum class LoginFragmentUIComponent {
        ButtonForgot,
        ButtonCommit,
        ButtonFacebook,
        ButtonApple,
        InputEmail,
        InputPassword,
    }
}
