/*
 * Lets a user choose a new password using a reset code received through an app link. The code must
 * be stored with setCode before onAfterViews runs, because onAfterViews at once sends it to
 * PasswordController for validation and then wires the two password inputs. When an input loses
 * focus it is checked for length or for matching the first password, and the submit button's
 * activated state follows the result. Submit sends the code and password to the backend: success
 * shows a dialog that finishes the activity, while a BackendException goes through showError,
 * which picks either field errors or a dialog.
 */
package com.main.activities.applink.pages.resetpassword

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.main.R
import com.main.activities.login.forgotpassword.controllers.PasswordController
import com.main.apis.client.ApiResponse
import com.main.apis.client.BackendException
import com.main.apis.errors.APIError
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.inputs.CInputPassword
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.ResetPasswordFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.modelsapi.ErrorObject
import com.main.pages.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ResetPasswordFragment : BaseFragment<ResetPasswordFragmentBinding>(R.layout.reset_password_fragment) {
    /**
     * Sent as is by both checkResetCode and resetPassword, so without an earlier setCode call the
     * unset default is what reaches the backend.
     */
    private var code = ""
    private val passwordController = PasswordController()

    fun setCode(code: String) {
        this.code = code
    }

    override fun bind(layoutView: View): ResetPasswordFragmentBinding = ResetPasswordFragmentBinding.bind(layoutView)

    override fun onAfterViews() {
        stopProgress()

        // Only failures matter here: the success callback ignores the response, and a rejected
        // code ends in showApiError's dialog.
        checkResetCode()

        // Fills the string's placeholder with the minimum password length; if the resource lookup
        // yields null, the text is set to null.
        binding.resetPasswordContentTextView.text = R.string.auth___reset_password___content.resToString(context)?.let {
            String.format(
                it,
                InputValidator.getPasswordMin()
            )
        }

        binding.passwordInputView
            .setup(CInputThemeColors.DARK) {
                isOptional = true
                labelText = R.string.settings___password___password__new__label.resToString(context)
                placeholderText = (
                    R.string.settings___password___password__new__placeholder.resToString(context)
                )
                imeOption = EditorInfo.IME_ACTION_NEXT
                // Makes the keyboard's Next action move focus to the confirm field.
                nextFocus = binding.confirmPasswordInputView.inputFieldId
            }
            .setOnFocusChangeListener()
            .subscribe { isFocused ->
                if (isFocused.not()) {
                    validatePasswordField(binding.passwordInputView)
                    // A null isValid means the confirm field has never been validated, so an
                    // untouched confirm field is not flagged as a mismatch just because the first
                    // password changed.
                    if (binding.confirmPasswordInputView.isValid() != null) {
                        validateConfirmPasswordField(binding.confirmPasswordInputView, binding.passwordInputView.text)
                    }
                }
            }

        binding.confirmPasswordInputView
            .setup(CInputThemeColors.DARK) {
                isOptional = true
                labelText = R.string.settings___password___password__confirm__label.resToString(context)
                placeholderText = (
                    R.string.auth___reset_password___placeholder__password__confirm.resToString(context)
                )
                // A fixed message is enough, because validateConfirmPasswordField only marks this
                // field invalid when the two texts differ.
                errorMessage = R.string.settings___password___error__match.resToString(context)
                imeOption = EditorInfo.IME_ACTION_DONE
            }
            .setOnFocusChangeListener()
            .subscribe { isFocused ->
                if (isFocused.not()) {
                    validateConfirmPasswordField(binding.confirmPasswordInputView, binding.passwordInputView.text)
                }
            }

        binding.confirmCancelButton
            .setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
            .setOnClickListener {
                onSubmitClick()
            }

        binding.resetPasswordContentContainer.setOnClickListener {
            onClickOutsideInput()
        }
    }

    private fun checkResetCode() {
        // bindToLifecycle ties the request to the fragment's lifecycle, and results are delivered
        // on the main thread because showError changes views and opens dialogs. Errors that are
        // not a BackendException are dropped.
        passwordController.validateResetPasswordCode(code)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ApiResponse ->
                }, { throwable: Throwable ->
                    if (throwable is BackendException) {
                        showError(throwable)
                    }
                }
            )
    }

    override fun onPause() {
        super.onPause()
        // Pan mode is set on pause and resize mode on resume, so resize applies only while this
        // page is in the foreground.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    /**
     * Comparing with true treats a never-validated (null) field as invalid, so submitting does
     * nothing until both fields have passed validation.
     */
    private fun isPageValid(): Boolean = binding.passwordInputView.isValid() == true &&
        binding.confirmPasswordInputView.isValid() == true

    private fun onClickOutsideInput() {
        activity?.let { activity ->
            activity.asBaseFragmentActivity()?.showKeyboard(false)
        }
    }

    private fun onSubmitClick() {
        // Nothing is sent while InputCoordinator.isClickable is false; the page is still rechecked
        // here because the button stays clickable even when it is not activated.
        if (InputCoordinator.isClickable) {
            if (isPageValid()) {
                binding.passwordInputView.text?.let {
                    resetPassword(it)
                }
            }
        }
    }

    private fun resetPassword(password: String) {
        passwordController.resetPassword(code, password)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ApiResponse? ->
                    showSuccessDialog(context, Runnable { activity?.finish() })
                }, { throwable: Throwable ->
                    if (throwable is BackendException) {
                        showError(throwable)
                    }
                }
            )
    }

    private fun showApiError(error: ErrorObject?) {
        var message: String? = null
        // 403 with name "code_expired" or "code_used" and any 422 each map to their own message.
        // Any other 403 name or other status leaves message null, so no dialog is shown. For
        // example, status 403 with name "code_used" shows the code-used text.
        when (error?.status) {
            403 -> when (error.name) {
                "code_expired" -> message = R.string.auth___reset_password___error___code_expired.resToString(context)
                "code_used" -> message = R.string.auth___reset_password___error___code_used.resToString(context)
            }
            422 -> message = R.string.auth___reset_password___error___code_invalid.resToString(context)
        }

        message?.let {
            showErrorDialog(context, it, Runnable { activity?.finish() })
        }
    }

    private fun showError(error: BackendException) {
        val apiError = error.toApiError()

        // Field-level validation errors are shown on the inputs and keep the page open; anything
        // else is treated as a problem with the code.
        if (apiError.hasValidationError) {
            showInputError(apiError)
        } else {
            showApiError(apiError.error)
        }
    }

    private fun showInputError(apiError: APIError) {
        // When errors is null, the password field ends up valid. When errors exists without a
        // "password" entry, the message is cleared and the field is marked invalid. An entry with
        // valid=false shows its error_message and marks the field invalid.
        var isInputValid = true
        if (apiError.errors != null) {
            val passwordValidation = apiError.errors?.get("password")

            binding.passwordInputView.errorMessage = passwordValidation?.error_message
            isInputValid = isInputValid && (passwordValidation?.valid ?: false)
        }
        // field is invalid if there is an error
        binding.passwordInputView.setValid(isInputValid)
    }

    private fun validateConfirmPasswordField(inputView: CInputPassword?, matchWith: String?) {
        // Read before the update so that the button is refreshed only when validity actually
        // changes.
        val oldValue = inputView?.isValid()
        matchWith?.let {
            inputView?.setValid(inputView?.text == it)
        } ?: run {
            inputView?.setValid(true)
        }

        // set button state
        if (oldValue != binding.confirmPasswordInputView.isValid()) {
            setButtonState()
        }
    }

    private fun validatePasswordField(inputView: CInputPassword?) {
        val oldValue = inputView?.isValid()

        // The minimum error is checked before the maximum. For example, if the minimum were 8, a
        // 5-character entry would show the min-length text formatted with the lowercased label and
        // 8.
        val validation = InputValidator.validatePassword(inputView?.text)

        val label = R.string.api___account___password__label.resToString(context)?.lowerCase()
        inputView?.errorMessage = (
            if (validation.hasMinimumError) {
                R.string.api___input___error___min_length.resToString(context)?.format(label, InputValidator.getPasswordMin())
            } else if (validation.hasMaximumError) {
                R.string.api___input___error___max_length.resToString(context)?.format(label, InputValidator.getPasswordMax())
            } else {
                null
            }
        )
        inputView?.setValid(validation.isValid)

        // set button state
        if (oldValue != inputView?.isValid()) {
            setButtonState()
        }
    }

    private fun setButtonState() {
        val isValid = isPageValid()
        // This only changes how the button looks, since onSubmitClick checks validity again on its
        // own.
        binding.confirmCancelButton.isActivated = isValid
    }

    companion object {
        /**
         * Shows a CDialogInfo with the reset-password title and a dismiss button; the optional
         * action is passed to the dialog unchanged.
         */
        fun showErrorDialog(context: Context?, contentText: String?, action: Runnable? = null) {
            CDialogInfo.showDialog(
                context,
                title = R.string.auth___reset_password___title.resToString(context),
                content = contentText,
                buttonText = R.string.component___dialog___action__dismiss.resToString(context),
                action = action
            )
        }

        /**
         * Same dialog layout as showErrorDialog, but with the fixed success text as its content.
         */
        fun showSuccessDialog(context: Context?, action: Runnable? = null) {
            CDialogInfo.showDialog(
                context,
                title = R.string.auth___reset_password___title.resToString(context),
                content = R.string.auth___reset_password___success.resToString(context),
                buttonText = R.string.component___dialog___action__dismiss.resToString(context),
                action = action
            )
        }
    }
}
