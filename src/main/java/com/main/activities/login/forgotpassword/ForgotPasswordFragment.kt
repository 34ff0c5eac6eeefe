/*
 * Screen that takes an email address and asks the backend to send a password-reset email. Every
 * text change in the email field sets the next button's activated state. The button or the
 * keyboard's done action runs onNextClick, which either shows a validation error or starts
 * PasswordController.sendEmail. The request is bound to the fragment lifecycle and observed on the
 * main thread. Success tells LoginActivity the reset was sent and pops back, while failure maps
 * the error type to a message. Errors go through the activity's shared bottomNotification and are
 * only shown when none is currently set.
 */
package com.main.activities.login.forgotpassword

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.main.R
import com.main.activities.login.LoginActivity
import com.main.activities.login.forgotpassword.controllers.PasswordController
import com.main.apis.client.BackendException
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.AuthForgotPasswordFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.normalize
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.extensions.BuildConfigExt
import com.main.pages.BaseFragment
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.views.notifications.BottomNotification
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.trello.rxlifecycle4.android.RxLifecycleAndroid

class ForgotPasswordFragment : BaseFragment<AuthForgotPasswordFragmentBinding>(R.layout.auth_forgot_password_fragment) {
    /**
     * Prefilled into the input in onAfterViews, so it must be set before the views are built.
     * onNextClick shadows it with a local copy read from the field, so typing never writes back
     * here.
     */
    internal var email = ""

    /**
     * The keyboard is hidden before the back press pops this fragment. Nothing happens when the
     * fragment has no context.
     */
    private fun finishAndAnimateBack() {
        context?.asBaseFragmentActivity()?.also {
            it.showKeyboard(false)
            it.onBackPressed()
        }
    }

    private fun onBackClick() {
        if (!InputCoordinator.isClickable) return

        finishAndAnimateBack()
    }

    private fun onDevMenuClick() {
        // The long-press dev menu only opens in test builds and returns early otherwise.
        if (BuildConfigExt.isNotTest()) return

        // The placeholder is made visible first so the debug fragment lands in a shown container.
        binding.fullScreenFragmentPlaceholder.visibility = View.VISIBLE

        context?.asBaseFragmentActivity()?.also {
            it.showKeyboard(false)
            it.beginTransactionTo(DebugMenuFragment(), R.id.fullScreenFragmentPlaceholder)
        }
    }

    private fun onNextClick() {
        if (!InputCoordinator.isClickable) return

        // A null field becomes an empty string, which then fails validation instead of crashing.
        val email = binding.emailInputView.text?.normalize() ?: ""
        val validation = InputValidator.validateEmail(email)

        if (!validation.isValid()) {
            (context as? LoginActivity)?.also { loginActivity ->
                if (loginActivity.bottomNotification == null) {
                    loginActivity.bottomNotification = BottomNotification(loginActivity)

                    // EMPTY or BLANK gives the "required" message, and any other failure gives the
                    // syntax message. Both are formatted with the lowercased email label.
                    val message = if (validation.containsAnyVararg(InputValidationError.EMPTY, InputValidationError.BLANK))
                        R.string.api___input___error___required.resToStringNN(loginActivity).format(
                            R.string.api___account___email__label.resToStringNN(loginActivity).lowerCase()
                        )
                    else
                        R.string.api___input___error___email_syntax.resToStringNN(loginActivity).format(
                            R.string.api___account___email__label.resToStringNN(loginActivity).lowerCase()
                        )

                    loginActivity.bottomNotification?.showError(message, loginActivity, loginActivity.binding.base)
                }
            }
        }
        else {
            // Both callbacks clear the button's loading state, which is switched on right after
            // subscribing.
            PasswordController()
                .sendEmail(email)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        sendEmailSuccessful()
                    },
                    {
                        if (it is BackendException) {
                            // A 422 from the backend means the email problem message. Any other
                            // backend status falls back to the unknown-error text.
                            if (it.statusCode == 422) {
                                sendEmailFailed(R.string.auth___forgot_password___error___email__exists.resToString(context))
                            }
                            else {
                                sendEmailFailed(R.string.error___unknown___content.resToString(context))
                            }
                        }
                        else if (it is NetworkException) {
                            // Network-layer failures from the HTTP stack map to the offline
                            // message. Every remaining error type maps to the server message.
                            sendEmailFailed(R.string.error___offline___content.resToString(context))
                        }
                        else {
                            sendEmailFailed(R.string.error___server___content.resToString(context))
                        }
                    }
                )

            binding.nextBtn.setLoading(true)
        }
    }

    private fun sendEmailFailed(errorMessage: String?) {
        binding.nextBtn.setLoading(false)

        // With a null message, only the button is reset. As in onNextClick, nothing is shown while
        // another notification is set.
        if (errorMessage != null) {
            (context as? LoginActivity)?.also { loginActivity ->
                if (loginActivity.bottomNotification == null) {
                    loginActivity.bottomNotification = BottomNotification(loginActivity)
                    loginActivity.bottomNotification?.showError(errorMessage, loginActivity, loginActivity.binding.base)
                }
            }
        }
    }

    private fun sendEmailSuccessful() {
        binding.nextBtn.setLoading(false)
        context?.asBaseFragmentActivity()?.showKeyboard(false)
        (context as? LoginActivity)?.onResetPasswordSent(binding.emailInputView.text)
        finishAndAnimateBack()
    }

    private fun setSendButtonActive() {
        // Validates the normalized text, so the button activation matches what onNextClick would
        // accept.
        binding.nextBtn.isActivated = InputValidator.validateEmail(binding.emailInputView.text?.normalize()).isValid()
    }

    companion object {
        private val INPUT_THEME = CInputThemeColors.DARK_SIMPLE
    }

    /* Life Cycle */

    override fun bind(view: View) = AuthForgotPasswordFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()

        binding.emailInputView.setup(INPUT_THEME) {
            text = email
            placeholderText = R.string.api___account___email__label.resToString(context)
            helperMessage = R.string.auth___forgot_password___content__form.resToString(context)
            imeOption = EditorInfo.IME_ACTION_DONE

            // Suggestions get the mail domains plus the scroll view's bottom and its top on screen
            val location = IntArray(2)
            binding.scrollView.getLocationOnScreen(location)
            val domains = arrayListOf(*resources.getStringArray(R.array.mail_domain))
            val bottom = binding.scrollView.bottom
            location.getOrNull(1)?.let { top ->
                suggestions = Pair(domains, Pair(bottom, top))
            }
        }

        binding.emailInputView.addTextChangedListener(object : TextWatcher {
            // Holds the text as it was before each change, so afterTextChanged can compare
            // lengths.
            private var input = ""

            override fun afterTextChanged(editable: Editable) {
                setSendButtonActive()

                // The open notification closes only when the length changed. For example,
                // replacing "a" with "b" over a selection keeps the error visible.
                if (editable.length != input.length) {
                    context?.asBaseFragmentActivity()?.bottomNotification?.closeNotification()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                input = s.toString()
                setSendButtonActive()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = setSendButtonActive()
        })

        // The action stream ends with the view. Only DONE submits, matching the imeOption set
        // above.
        binding.emailInputView.setOnEditorActionListener()?.compose(RxLifecycleAndroid.bindView(binding.emailInputView))?.subscribe { actionId ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onNextClick()
            }
        }

        // Back Button
        binding.backBtn.backAction?.setImageDrawable(R.drawable.ic_library_chevron_left)

        // Next button
        binding
            .nextBtn
            .setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange) {
                // A 4.5dp shadow is converted to pixels for the current display.
                it.shadow = 4.5f.dpToPx(context)
            }.setOnClickListener {
                onNextClick()
            }

        // Sets the initial state so a prefilled valid email starts with an active button.
        setSendButtonActive()

        // Dev Button
        binding.backBtn.backAction.setOnLongClickListener {
            onDevMenuClick()
            // Returning true consumes the long press, so the ordinary click that leads back is not
            // also fired.
            true
        }

        // Back button
        binding.backBtn.backAction.setOnClickListener {
            onBackClick()
        }
    }

    override fun onResume() {
        super.onResume()

        // Focus is requested 350 ms after resume. The inner 200 ms delay scrolls to the bottom
        // about 550 ms after resume, once the keyboard has begun to open.
        binding.emailInputView.postDelayed({
            val emailInputView = binding.emailInputView

            binding.scrollView.postDelayed({
                binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom)
            }, 200)

            emailInputView.requestInputFocus()
        }, 350)
    }
}
