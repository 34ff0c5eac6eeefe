/*
 * Runs the sign-up step where the user picks a password. Every text change is checked locally with
 * InputValidator, which sets the next button, the input's valid mark and a strength or length
 * helper under the field. Tapping next, or the keyboard's done or next action, calls commit.
 * commit checks the text again and either shows a step error or sends the text through
 * validateOnServer. The reply comes back in serverDidValidate, which saves the value and advances,
 * or reports the server's error. The window's secure flag is set in onAfterViews and onResume and
 * cleared in onDestroyView.
 */
package com.main.activities.signup.fragments

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.databinding.SignupPasswordInputFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputValidation
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.extensions.formatOrNull
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.normalize
import com.main.devutilities.extensions.passwordStrength
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.ValidationErrorType
import com.main.modelsapi.APIValidationError
import com.main.components.inputs.CInputSuper

class SignUpInputPassword : SignUpInputSuper<SignupPasswordInputFragmentBinding>(R.layout.signup_password_input_fragment) {

    companion object {
        /**
         * The same pair goes whole to the input view's passwordStrength setting and, split into
         * first and second, to the passwordStrength text extension in showFeedback, so changing it
         * affects both.
         */
        private val PASSWORD_STRENGTH_LIMITS = 9 to 12
    }

    /**
     * Read by the base class to shake the field and to move focus into it; it is null once the
     * view binding is gone.
     */
    override val inputView: CInputSuper<*>?
        get() = bindingOrNull?.passwordInputView

    override fun bind(view: View): SignupPasswordInputFragmentBinding {
        return SignupPasswordInputFragmentBinding.bind(view)
    }

    override fun onAfterViews() {
        binding.apply {
            title.setText(stepTitle)
            // Keep the password screen out of screenshots and the recent apps preview
            context?.let { context ->

                if (context is Activity)
                    context.window
                        ?.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
            }

            // The field is prefilled from selection, which serverDidValidate sets only after the
            // server accepts a password, so a user coming back to this step sees that value.
            passwordInputView.setup((INPUT_THEME)) {
                placeholderText = R.string.api___account___password__label.resToString(context)
                text = selection
                passwordStrength = PASSWORD_STRENGTH_LIMITS
            }

            setInputIMEListener(binding.passwordInputView.setOnEditorActionListener())
            // Runs once before any typing so the button, valid mark and helper match the prefilled
            // text.
            validateInput()
            setupNextButton()
        }
    }

    /**
     * The secure flag is cleared when the step's view goes, as when the user steps back from it, so
     * it does not stay on for the earlier steps. It stays on while the activity is paused or
     * stopped, as when the user leaves for the recent apps, whose preview is taken after onPause.
     * onResume sets it again.
     */
    override fun onDestroyView() {
        context?.let { context ->
            if (context is Activity) {
                context.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        super.onDestroyView()
    }

    override fun onResume() {
        context?.let { context ->
            if (context is Activity)
                context.window
                    ?.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
        }

        // Sets the button from the saved selection, not from the live text; the next text change
        // hands that over to validateInput.
        setListenersAndStates()
        // Focus is asked for after the slide animation delay set in the base class.
        setInputFocus()

        super.onResume()
    }

    override fun commit() {
        // The text is normalized for the local check, while validateOnServer is given the text as
        // typed.
        val input = binding.passwordInputView.text?.normalize()
        val validation = InputValidator.validatePassword(input)

        if (validation.isValid) {
            validateOnServer(binding.passwordInputView.text)
        } else {
            showStepDefaultError(validation)
        }
    }

    private fun setListenersAndStates() {
        addTextChangedListener()
        setButtonState()
    }

    private fun addTextChangedListener() {
        binding.passwordInputView.addTextChangedListener(object : TextWatcher {
            // Holds the text from before each edit so afterTextChanged can compare lengths.
            private var inputText: String = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                inputText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                validateInput()
                val activity = activity as? SignUpActivity

                // The bottom notification closes only when the length changed. For example, going
                // from "abc" to "abcd" (3 to 4) closes it, while replacing one selected letter
                // with another (3 to 3) leaves it open.
                if (activity != null && s.length != inputText.length) activity.closeBottomNotification()
                // Marks the step as edited through the base class.
                setDirty(true)
            }
        })
    }

    private fun setButtonState() {
        // With no saved selection (null counts as length 0) the button is off. Otherwise it
        // follows the input's own isValid, where a null result also leaves it off.
        if (selection?.length ?: 0 > 0) nextBtn?.isActivated = binding.passwordInputView.isValid() == true
        else nextBtn?.isActivated = false
    }

    private fun validateInput() {
        val input = binding.passwordInputView.text?.normalize()
        val validation = InputValidator.validatePassword(input)

        // The button follows the live local check and replaces whatever setButtonState chose.
        nextBtn?.isActivated = validation.isValid

        // There are three states: true when valid, false only for a password that is too long, and
        // null (neutral) for any other failure such as empty or too short, so a password still
        // being typed is not marked wrong.
        binding.passwordInputView.setValid(
            when {
                validation.isValid -> true
                validation.hasMaximumError -> false
                else -> null
            }
        )

        showFeedback(binding.passwordInputView.text)
    }

    private fun showFeedback(text: String?) {
        // The helper shows a strength label when passwordStrength gives a value, and the
        // minimum-length hint when it gives null or the text itself is null.
        val message = if (text != null) {

            val strength = text.passwordStrength(
                PASSWORD_STRENGTH_LIMITS.first,
                PASSWORD_STRENGTH_LIMITS.second
            )

            if (strength != null) {
                // Values 0 to 3 map to their own labels; any other value, 4 or more or negative,
                // falls through to the level-4 label.
                when (strength) {
                    0 -> R.string.signup___password___strength__0.resToString(context)
                    1 -> R.string.signup___password___strength__1.resToString(context)
                    2 -> R.string.signup___password___strength__2.resToString(context)
                    3 -> R.string.signup___password___strength__3.resToString(context)
                    else -> R.string.signup___password___strength__4.resToString(context)
                }
            } else {
                context?.let {
                    String.formatOrNull(R.string.signup___password___helper.resToStringNN(it), InputValidator.getPasswordMin())
                }
            }
        } else {
            context?.let {
                String.formatOrNull(R.string.signup___password___helper.resToStringNN(it), InputValidator.getPasswordMin())
            }
        }

        binding.passwordInputView.helperMessage = message
    }

    private fun showStepDefaultError(validation: InputValidation) {
        binding.apply {
            passwordInputView.setValid(false)

            // Only the first match is shown, checked in this order: empty or blank, then too
            // short, then too long. The input was already marked invalid above, even if no branch
            // matches.
            when {
                validation.containsAnyVararg(InputValidationError.EMPTY, InputValidationError.BLANK) -> {
                    // Without a context the method returns early, leaving only the invalid mark.
                    val context = context ?: return
                    showError(
                        String.format(
                            R.string.api___input___error___required.resToStringNN(context),
                            R.string.api___account___password__label.resToStringNN(context).lowerCase()
                        ),
                        ValidationErrorType.Required
                    )
                }
                validation.hasMinimumError -> {
                    val context = context ?: return
                    showError(
                        String.format(
                            R.string.api___input___error___min_length.resToStringNN(context),
                            R.string.api___account___password__label.resToStringNN(context).lowerCase(),
                            InputValidator.getPasswordMin()
                        ),
                        ValidationErrorType.LengthMinimum
                    )
                }
                validation.hasMaximumError -> {
                    val format = R.string.api___input___error___max_length.resToString(context) ?: return
                    showError(
                        String.format(
                            format,
                            R.string.api___account___password__label.resToString(context)?.lowerCase(),
                            InputValidator.getPasswordMax()
                        ),
                        ValidationErrorType.LengthMaximum
                    )
                }
            }
        }
    }

    override fun serverDidValidate(result: APIValidationError?) {
        stopProgress()
        // The server's error map is keyed by the step's lowercased name. A null result or a
        // missing key leaves validation null, which falls to the failure branch.
        val step = step?.name?.lowerCase()
        val validation = result?.errors?.let { it[step] }

        binding.passwordInputView.setValid(validation?.valid)

        val activity = context as? SignUpActivity

        if (validation?.valid == true) {
            // Only a password the server accepts is stored in selection, which later prefills the
            // field and drives setButtonState.
            selection = binding.passwordInputView.text

            // A focus failure is logged and tracked but does not stop the move to the next step.
            try {
                activity?.rootView?.requestFocus()
            } catch (e: Exception) {
                BaseLog.w(TAG, "Failed to request focus on password sign up: $e")
                BaseTracker.trackCaughtException(e)
            }
            activity?.goToNextStep()
        } else {
            val errorCode = validation?.error_code?.lowerCase()
            val errorMsg = validation?.error_message

            binding.passwordInputView.setValid(false)
            // Only the code strong_password gets an error type. Any other code is reported with a
            // null type, and the message can be null as well.
            val validationErrorType = if (errorCode?.lowerCase() == "strong_password") {
                ValidationErrorType.PasswordStrength
            } else {
                null
            }

            // Clearing the helper keeps the strength label from showing next to the server error.
            binding.passwordInputView.helperMessage = ""
            activity?.validationError(errorMsg, validationErrorType)
        }
    }

}
