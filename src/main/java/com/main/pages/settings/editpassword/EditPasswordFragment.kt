/*
 * Lets the stored user change their password or ask for a reset email instead. After the views
 * exist, the account is loaded, and once that call ends (success or failure) the three password
 * inputs get their focus and text listeners. Leaving a field marks it as touched, so later typing
 * revalidates it live, and each validation restyles the toolbar save action from isPageValid.
 * Saving validates all three fields and patches the account with the current and new passwords,
 * then routes errors into field messages, an account reload on 403, or general error handling. The
 * reset email is rate-limited by a timestamp held in the companion object, which every instance of
 * this fragment shares.
 */
package com.main.pages.settings.editpassword

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.main.R
import com.main.activities.login.forgotpassword.controllers.PasswordController
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.inputs.CInputPassword
import com.main.components.inputs.enums.CInputThemeColors
import com.main.controllers.UserNotifier
import com.main.controllers.account.EditAccountController
import com.main.databinding.EditPasswordFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.extensions.kotlin.isNotNullOrBlank
import com.main.modelsapi.APIValidationError
import com.main.pages.BaseFragment
import com.main.pages.settings.SettingsFragment
import com.main.stores.UserStore
import com.main.threads.AppIO
import java.util.Date
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle

class EditPasswordFragment: BaseFragment<EditPasswordFragmentBinding>(
    R.layout.edit_password_fragment
) {
    companion object {
        private val INPUT_THEME = CInputThemeColors.DARK

        /**
         * Null until the first accepted reset email. Because it lives in the companion object, the
         * lock outlasts leaving and reopening this page for as long as the process runs.
         */
        private var unlockResendPasswordTimestamp: Date? = null

        /**
         * A null timestamp means nothing was sent yet, so sending is allowed. Otherwise sending is
         * allowed only once the unlock time is strictly before now, so a check in the exact unlock
         * millisecond still returns false.
         */
        fun canSendVerificationEmail(): Boolean {
            val date = Date()
            return unlockResendPasswordTimestamp?.before(date) ?: true
        }

        /**
         * Only sendResetPasswordEmailSuccessful calls this, so failed sends never start the lock.
         */
        fun lockResendPassword() {
            // Resending is locked for two minutes
            unlockResendPasswordTimestamp = Date(
                System.currentTimeMillis() + 120000L
            )
        }
    }

    /**
     * Mark [EditPasswordFragment.didTouchCurrentPassword] as __true__ with [onCurrentPasswordFocusChanged]
     * and validator will be executed immediately.
     * */
    private var didTouchCurrentPassword: Boolean = false
    /**
     * Mark [EditPasswordFragment.didTouchNewPassword] as __true__ with [onNewPasswordFocusChanged]
     * and validator will be executed immediately.
     * */
    private var didTouchNewPassword: Boolean = false

    override fun bind(view: View) = EditPasswordFragmentBinding.bind(view)!!

    override fun onAfterViews() {
        binding.scrollContainer.applyKeyboardInsets()

        binding.toolbar.apply {
            setActionText(R.string.component___options_menu___action__save)
            // Save starts with the disabled style, and setSaveButton restyles it after each
            // validation. The style doesn't block the click: onSaveClick still runs and
            // revalidates first.
            setActionEnabledStyle(false)
            setActionOnClick {
                if (!InputCoordinator.isClickable) {
                    return@setActionOnClick
                }

                onSaveClick()
            }
        }

        // The inputs are set up only when the account call finishes, so their listeners are not
        // attached yet when this returns.
        prepareFragmentForTransaction()

        // The lock is read only once, here. If it expires while the page stays open, the button
        // stays in state 602 with no listener until onAfterViews runs again.
        if (canSendVerificationEmail()) {
            binding.forgotPasswordButtonView.setState(600)

            binding.forgotPasswordButtonView.setOnClickListener {
                onResetPasswordClick()
            }
        } else {
            binding.forgotPasswordButtonView.setState(602)
        }
    }

    /**
     * Loads the account and then sets up the input views.
     * */
    fun prepareFragmentForTransaction() {
        // Only success or failure matters; the loaded value is ignored. Results are observed on
        // the main thread because both callbacks touch views.
        EditAccountController.getAccount().bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
            .subscribe(
                { getAccountSuccessful() },
                { getAccountFailed() }
            )
    }

    private fun getAccountSuccessful() {
        setupView()
    }

    /**
     * A failed load still builds the inputs, after cancelTransaction, so the form can still be
     * filled in.
     */
    private fun getAccountFailed() {
        cancelTransaction()
        setupView()
    }

    /**
     * Comparing with == true means a null result from isValid counts as invalid.
     */
    private fun isPageValid(): Boolean {
        return binding.currentPasswordInputView.isValid() == true
                && binding.newPasswordInputView.isValid() == true
                && binding.confirmPasswordInputView.isValid() == true
    }

    private fun navigateBackToSettings() {
        // Does nothing when the fragment is detached or its context is not a BaseFragmentActivity.
        val context = this.context ?: return
        val activity = context.asBaseFragmentActivity() ?: return

        activity.navigateBackTo(SettingsFragment::class.java)
        activity.stopProgressSpinner()
    }

    /**
     * Handle internal inputs
     * */
    internal fun onConfirmPasswordChanged() {
        validateConfirmPassword()

        // Hides the keyboard once all three fields are valid, for example after the last matching
        // character of the confirmation is typed.
        if (isPageValid()) {
            activity?.asBaseFragmentActivity()?.showKeyboard(false)
        }
    }

    internal fun onCurrentPasswordChanged() {
        // Until the field first loses focus, typing shows no errors.
        if (didTouchCurrentPassword) {
            validateCurrentPassword()
        }
    }

    private fun onCurrentPasswordFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            didTouchCurrentPassword = true
            validateCurrentPassword()
        }
    }

    internal fun onNewPasswordChanged() {
        if (didTouchNewPassword) {
            validateNewPassword()
        }

        // Changing the new password resets a non-blank confirmation, so it must be typed again to
        // match.
        if (binding.confirmPasswordInputView.text.isNotNullOrBlank) {
            binding.confirmPasswordInputView.reset()
        }
    }

    private fun onNewPasswordFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            didTouchNewPassword = true
            validateNewPassword()
        }
    }

    private fun onResetPasswordClick() {
        // Returns early when input is not clickable or resending is locked. A locked resend is
        // also blocked by the button staying in state 602, without a click listener, from onAfterViews.
        if (!InputCoordinator.isClickable || !canSendVerificationEmail()) {
            return
        }

        // Set before the request is sent. Success moves the button on to state 602.
        binding.forgotPasswordButtonView.setState(601)

        // Without a stored user email, nothing is sent and no progress is started.
        UserStore.instance.user?.email?.let { email ->
            PasswordController().sendEmail(email).bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sendResetPasswordEmailSuccessful() },
                    { err ->
                        when (err) {
                            is BackendException ->
                                when (err.statusCode) {
                                    // A 422 gets the email-specific message and any other backend
                                    // status gets the unknown-error text. Network failures get the
                                    // offline text, and every other error gets the server text.
                                    422 -> sendResetPasswordEmailFailed(
                                        R.string.auth___forgot_password___error___email__exists.resToString(context)
                                    )

                                    else -> sendResetPasswordEmailFailed(
                                        R.string.error___unknown___content.resToString(context)
                                    )
                                }

                            is NetworkException -> sendResetPasswordEmailFailed(
                                R.string.error___offline___content.resToString(context)
                            )

                            else -> sendResetPasswordEmailFailed(
                                R.string.error___server___content.resToString(context)
                            )
                        }
                    }
                )

            startProgress()
        }
    }

    private fun onSaveClick() {
        // All three fields are validated, even ones never focused, so pressing save shows every
        // error at once.
        validateCurrentPassword()
        validateNewPassword()
        validateConfirmPassword()

        if (isPageValid()) {
            // Both texts may be null. The array is used only when both are non-null, and
            // filterNotNull just narrows the type, so it[0] is the current password and it[1] the
            // new one. The confirmation is never sent.
            arrayOf(
                binding.currentPasswordInputView.text,
                binding.newPasswordInputView.text
            ).takeIf { passwords -> passwords.all { it != null } }?.filterNotNull()?.let {
                postChanges(it[0], it[1])
            }
        } else {
            // The validators above have already set this style; it is applied again here.
            setSaveButton()
        }
    }

    private fun patchFailed(validationError: APIValidationError?) {
        stopProgress()
        // A null error, as passed for 500s and non-backend failures, only stops progress.
        if (context == null || validationError == null) return
        validationError.errors?.also {
            // Only entries marked invalid are applied. Any key other than current_password lands
            // on the new-password field and sets the confirmation's validity to null. For example,
            // an invalid "password" entry marks the new password invalid and shows its
            // error_message.
            it.entries.filter { !it.value.valid }.associate { it.key to it.value }.forEach {
                if (!it.key.equals("current_password")) {
                    binding.confirmPasswordInputView.setValid(null)
                    binding.newPasswordInputView.apply {
                        setValid(false)
                        errorMessage = it.value.error_message
                    }
                } else {
                    binding.currentPasswordInputView.apply {
                        setValid(false)
                        errorMessage = it.value.error_message
                    }
                }
            }
        }
    }

    private fun patchResultedIn403() {
        // Callbacks can arrive after the fragment is removed, and isAdded keeps them away from
        // views that no longer exist.
        if (!isAdded) {
            return
        }
        stopProgress()
    }

    private fun patchWasSuccessful() {
        if (!isAdded) {
            return
        }
        stopProgress()
        // Progress stops even when the views are gone, but resetting and navigating need the
        // binding.
        if (bindingOrNull?.newPasswordInputView == null) {
            return
        }
        // The inputs are cleared and set up again before the toast and the return to settings.
        resetInputFields()
        setupViews()
        UserNotifier.notifyUserWithToast(R.string.settings___password___success, Toast.LENGTH_LONG)
        navigateBackToSettings()
    }


    private fun postChanges(oldPass: String, newPass: String) {
        // These are the API field names. current_password must match the key patchFailed checks so
        // its errors reach the current-password field.
        val changes = hashMapOf<String, Any>(
            "current_password" to oldPass,
            "password" to newPass
        )
        startProgress()
        // Both the success and the error callbacks run on the main thread, because they update the
        // inputs and the progress state.
        EditAccountController.patchAccount(changes).bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { patchWasSuccessful() },
                { err ->
                    when (err) {
                        is BackendException ->
                            when (err.statusCode) {
                                // On 403 the account is loaded again. On success only the spinner
                                // stops. A BackendException while loading is handled like a failed
                                // initial load, and other errors stop the spinner and get the
                                // default error handling.
                                403 ->
                                    EditAccountController.getAccount().bindToLifecycle(this)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(AppIO.scheduler)
                                        .subscribe(
                                            { patchResultedIn403() },
                                            { accountError ->
                                                when (accountError) {
                                                    is BackendException -> getAccountFailed()
                                                    else -> {
                                                        stopProgress()
                                                        ErrorUtility.handleFailure(accountError)
                                                    }
                                                }
                                            }
                                        )

                                // A 500 shows a notification built from the API response and then
                                // only stops progress. Other status codes are turned into field
                                // errors through toValidationError.
                                500 -> {
                                    ErrorUtility.parseApiErrorWithNotification(err.apiResponse)

                                    patchFailed(null)
                                }

                                else -> patchFailed(err.toValidationError())
                            }

                        else -> {
                            // The offline dialog appears only while isCompletingSteps is false.
                            // patchFailed and handleFailure still run for every non-backend error.
                            if (err is NetworkException) {
                                when {
                                    !isCompletingSteps -> CDialogInfo.showOfflineDialog(context)
                                }
                            }


                            patchFailed(null)

                            // For any other failure, do the default error handling
                            ErrorUtility.handleFailure(err)
                        }
                    }
                }
            )
    }

    private fun resetInputFields() {
        binding.currentPasswordInputView.reset()
        binding.newPasswordInputView.reset()
        binding.confirmPasswordInputView.reset()

        // The toolbar action goes back to the disabled style because the fields no longer hold a
        // validated pair.
        binding.toolbar.setActionEnabledStyle(false)
    }

    private fun sendResetPasswordEmailFailed(errorDescription: String?) {
        stopProgress()
        // A null message still stops progress but shows no dialog.
        errorDescription ?: return

        CDialogInfo.showDialog(
            context,
            title = R.string.error___headline.resToString(context),
            content = errorDescription,
            buttonText = R.string.component___dialog___action__dismiss.resToString(context)
        )
    }

    private fun sendResetPasswordEmailSuccessful() {
        // The click listener stays attached, but onResetPasswordClick returns early until the lock
        // expires.
        lockResendPassword()

        binding.forgotPasswordButtonView.setState(602)


        CDialogDualOption.showDialog(
            context,
            title = R.string.auth___forgot_password___headline__success.resToString(context),
            content = R.string.auth___forgot_password___content__success.resToString(context),
            illustration = R.drawable.as_shared_form_sent,
            cancelAction = DialogActionItem(
                text = R.string.component___dialog___action__dismiss.resToString(context),
                action = { navigateBackToSettings() }
            ),
            action = DialogActionItem(
                text = R.string.component___dialog___action__email_client.resToString(context),
                action = {
                    try {
                        // Opens a chooser over apps in the email category. NEW_TASK starts the
                        // chosen client in its own task.
                        startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_MAIN).apply {
                                    addCategory(Intent.CATEGORY_APP_EMAIL)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                },
                                R.string.component___dialog___action__email_client.resToString(context)
                            )
                        )

                        // Reached only when startActivity didn't throw, so the page returns to
                        // settings only after an email app was launched.
                        navigateBackToSettings()
                    } catch (e: ActivityNotFoundException) {
                        // No email app available, stay on this page
                    }
                }
            )
        )
    }

    private fun setSaveButton() {
        binding.toolbar.setActionEnabledStyle(isPageValid())
    }

    private fun setupView() {
        // The account callbacks may arrive after the view is destroyed. bindingOrNull lets the
        // method return without touching a missing binding.
        if (bindingOrNull?.editPasswordFrame == null) return
        stopProgress()

        setupViews()
    }

    private fun setupViews() {
        binding.apply {
            val theme = INPUT_THEME

            // The currentPassword
            currentPasswordInputView
                .setup(theme) {
                    isOptional = true

                    labelText = (
                        R.string.settings___password___password__current__label.resToString(context)
                    )

                    placeholderText = (
                        R.string.settings___password___password__current__placeholder.resToString(context)
                    )

                    imeOption = EditorInfo.IME_ACTION_NEXT
                    // nextFocus chains the keyboard's Next action from current to new to
                    // confirmation, which ends with Done.
                    nextFocus = bindingOrNull?.newPasswordInputView?.inputFieldId
                }.apply {
                    // Only focus loss matters; both focus handlers ignore gaining focus.
                    setOnFocusChangeListener().subscribe { hasFocus ->
                        onCurrentPasswordFocusChanged(hasFocus)
                    }

                    addTextChangedListener(this@EditPasswordFragment::onCurrentPasswordChanged)
                }

            // New password
            newPasswordInputView
                .setup(theme) {
                    isOptional = true

                    labelText = (
                        R.string.settings___password___password__new__label.resToString(context)
                    )

                    placeholderText = (
                        R.string.settings___password___password__new__placeholder.resToString(context)
                    )

                    imeOption = EditorInfo.IME_ACTION_NEXT
                    nextFocus = bindingOrNull?.confirmPasswordInputView?.inputFieldId
                }.apply {
                    setOnFocusChangeListener().subscribe { hasFocus ->
                        onNewPasswordFocusChanged(hasFocus)
                    }

                    addTextChangedListener(this@EditPasswordFragment::onNewPasswordChanged)
                }

            // Confirm password
            confirmPasswordInputView
                .setup(theme) {
                    isOptional = true

                    labelText = (
                        R.string.settings___password___password__confirm__label.resToString(context)
                    )

                    placeholderText = (
                        R.string.settings___password___password__confirm__placeholder.resToString(context)
                    )

                    // The confirmation's error text is fixed to the mismatch message.
                    // validatePasswordField never runs on this field, so it never shows length
                    // errors.
                    errorMessage = (
                        R.string.settings___password___error__match.resToString(context)
                    )

                    imeOption = EditorInfo.IME_ACTION_DONE
                }.apply {
                    addTextChangedListener(this@EditPasswordFragment::onConfirmPasswordChanged)
                }
        }
    }

    private fun validateConfirmPassword() {
        validateConfirmPasswordField(binding.confirmPasswordInputView, binding.newPasswordInputView.text)

        setSaveButton()
    }

    private fun validateConfirmPasswordField(inputView: CInputPassword?, matchWith: String?) {
        val wasValid = inputView?.isValid()
        // A null new password counts as a match. Otherwise the texts must be exactly equal: "abc1"
        // against "abc1 " fails.
        val isValid = matchWith == null || inputView?.text == matchWith

        inputView?.setValid(isValid)

        // Compares against the binding's confirmation field, which is the inputView that
        // validateConfirmPassword passes in, and invalidates the options menu only when its
        // validity flips.
        if (wasValid != binding.confirmPasswordInputView.isValid()) {
            invalidateOptionsMenu()
        }
    }

    private fun validateCurrentPassword() {
        validatePasswordField(binding.currentPasswordInputView)

        setSaveButton()
    }


    private fun validateNewPassword() {
        validatePasswordField(binding.newPasswordInputView)

        setSaveButton()
    }

    private fun validatePasswordField(inputView: CInputPassword?) {
        val validator = InputValidator

        val validationResult = validator.validatePassword(inputView?.text)
        // String.format fills the error resource's placeholders with this lowercased label and
        // then the validator's limit.
        val label = R.string.api___account___password__label.resToString(context)?.lowerCase()

        if (inputView != null) {
            // A minimum-length error takes priority over a maximum-length one. With neither, the
            // message is cleared to null.
            inputView.errorMessage = when {
                validationResult.hasMinimumError ->
                    R.string.api___input___error___min_length.resToString(context)?.let {
                        String.format(it, label, validator.passwordMin)
                    }

                validationResult.hasMaximumError ->
                    R.string.api___input___error___max_length.resToString(context)?.let {
                        String.format(it, label, validator.passwordMax)
                    }

                else -> null
            }
        }

        // Validity comes from the validator result and is set after the message, whether or not an
        // error text was chosen.
        inputView?.setValid(validationResult.isValid)
    }
}
