/*
 * Runs the screen where a user changes their account email. onAfterViews fetches the account
 * through EditAccountController, and either result leads to setupView, which builds the password,
 * current-email, new-email and confirm-email inputs and the status line. Each editable input is
 * validated when it loses focus and again on save, and the toolbar's save style reflects
 * isPageValid. A valid save posts the change through EditEmailController, which reports back
 * through the PatchAccountListener callbacks; these reset the form and navigate, or map server
 * field errors onto the inputs.
 */
package com.main.pages.settings.editemail

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.components.inputs.CInputEmail
import com.main.components.inputs.CInputPassword
import com.main.components.inputs.enums.CInputThemeColors
import com.main.controllers.UserNotifier
import com.main.controllers.account.EditAccountController
import com.main.databinding.SettingsEmailEditFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidator
import com.main.devutilities.ViewManager
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.asLifecycleProvider
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.bindToLifecycle
import com.main.enums.EmailStatus
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.modelsapi.APIValidationError
import com.main.pages.BaseFragment
import com.main.pages.settings.editemail.controllers.EditEmailController
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList

open class EditEmailFragment :
  BaseFragment<SettingsEmailEditFragmentBinding>(R.layout.settings_email_edit_fragment),
  EditEmailController.PatchAccountListener {

  companion object {
    /**
     * Every input built in setupViews uses this one theme.
     */
    private val INPUT_THEME = CInputThemeColors.DARK
  }

  private var statusText: String = ""
  /**
   * Refreshed from UserStore each time setStatusText runs, so it reflects the user's status at
   * that moment.
   */
  private var emailStatus: EmailStatus? = null
  /**
   * Must be set through setCompleteAction before onAfterViews, because onAfterViews reads it once
   * to wire the toolbar button. The same callback is later passed to EditEmailController as
   * confirmCompletionBlock.
   */
  private var completeAction: ((Boolean, Class<*>) -> Unit)? = null

  override fun bind(view: View): SettingsEmailEditFragmentBinding {
    return SettingsEmailEditFragmentBinding.bind(view)
  }

  override fun onAfterViews() {
    this.binding.scrollContainer.applyKeyboardInsets()

    // The fetch runs on AppIO and results arrive on the main thread, since both handlers touch
    // views; bindToLifecycle ties the subscription to this fragment.
    EditAccountController.getAccount()
      .bindToLifecycle(this)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AppIO.scheduler)
      .subscribe(this::handleAccountUpdated, this::handleAccountFailure)

    // The callback is copied into a local val so the click lambda captures a stable non-null
    // value, because Kotlin cannot smart-cast a mutable property.
    val completeAction = this.completeAction
    if (completeAction != null) {
      this.binding.toolbar.buttonOnClick = {
        completeAction.invoke(false, EditEmailFragment::class.java)
      }
    }

    this.binding.toolbar.setActionText(R.string.component___options_menu___action__save)
    // Save starts styled as disabled, but this is only styling: clicks still reach
    // saveIfClickable, which validates again before posting.
    this.binding.toolbar.setActionEnabledStyle(false)

    this.binding.toolbar.actionOnClick = this::saveIfClickable
  }

  fun setCompleteAction(action: ((Boolean, Class<*>) -> Unit)?) {
    this.completeAction = action
  }

  override fun getAccountSuccessful() {
    this.setupView()
  }

  /**
   * The response itself is not used; success and failure both end in setupView, so the screen is
   * built either way from whatever UserStore holds.
   */
  private fun handleAccountUpdated(response: ApiResponse) {
    this.getAccountSuccessful()
  }

  private fun getAccountFailed() {
    this.setupView()
  }

  private fun handleAccountFailure(throwable: Throwable) {
    this.getAccountFailed()
  }

  // region Inputs functionality

  /**
   *  Returns if the current password, new email and confirm email
   *  inputs are all validated
   */
  private fun isPageValid(): Boolean {
    // isValid is compared with == true, so an input whose validity is still null (never checked)
    // counts as invalid.
    return binding.currentPasswordInputView.isValid() == true
      && binding.emailInput.isValid() == true
      && binding.confirmEmailInput.isValid() == true
  }

  private fun onSaveClick() {
    // The new email is validated first, then the confirm field is compared with its text. The
    // password is not re-validated here, so its state comes from focus loss or from an earlier
    // patchFailed.
    validateInput(
      this.binding.emailInput
    )

    validateConfirmInput(this.binding.confirmEmailInput, this.binding.emailInput.text)

    if (isPageValid()) {
      // A null password text posts nothing, and the save style is left as it is.
      this.binding.currentPasswordInputView.text?.let { postChanges(it) }
    } else {
      setSaveButton()
    }
  }

  private fun saveIfClickable() {
    // Saving only happens while the shared InputCoordinator allows clicks.
    if (InputCoordinator.isClickable) {
      this.onSaveClick()
    }
  }

  private fun postChanges(currentPassword: String) {
    val email = this.binding.emailInput.text
    email?.let {
      // Progress started here is stopped by each PatchAccountListener callback below.
      this.startProgress()

      EditEmailController.postChanges(
        context = this.requireContext(),
        password = currentPassword,
        email = it,
        patchAccountListener = this,
        provider = this.asLifecycleProvider(),
        confirmCompletionBlock = completeAction
      )
    }
  }

  private fun resetInputs() {
    this.binding.currentPasswordInputView.reset()
    this.binding.emailInput.reset()
    this.binding.confirmEmailInput.reset()

    setSaveButton()
  }

  // endregion

  // region View configuration

  private fun setHideKeyboardListener() {
    // Clearing focus from the two email inputs fires their focus-change listeners, which validate
    // them.
    this.binding.frame.setOnClickListener {
      this.activity?.asBaseFragmentActivity()?.showKeyboard(false)
      this.binding.emailInput.clearFocus()
      this.binding.confirmEmailInput.clearFocus()
    }
  }

  private fun setSaveButton() {
    this.binding.toolbar.setActionEnabledStyle(isPageValid())
  }

  private fun setStatusText() {
    val user = UserStore.instance.user
    this.emailStatus = user?.emailStatus

    // Invalid shows red text and Verified shows normal text. Pending, or a missing user or status,
    // hides the status view.
    when (this.emailStatus) {
      EmailStatus.Invalid -> {
        this.statusText =
          R.string.settings___email___status___content__invalid.resToString(context)
            .orEmpty()
        ViewManager.setTextColor(binding.statusTextView, R.color.red_normal, context)
        binding.statusTextView.text = this.statusText
      }
      EmailStatus.Verified -> {
        this.statusText =
          R.string.settings___email___status___headline__verified.resToString(context)
            .orEmpty()
        ViewManager.setTextColor(binding.statusTextView, R.color.cc_text_normal, context)
        binding.statusTextView.text = this.statusText
      }
      EmailStatus.Pending, null -> {
        this.binding.statusTextView.visibility = View.GONE
      }
    }
  }

  /** Sets up the screen's inputs and status text */
  private fun setupView() {
    // Progress is stopped before the binding check, so a late response still ends the spinner even
    // when the view is gone.
    this.stopProgress()

    // The account fetch can finish after the view is destroyed, so nothing is configured without a
    // binding.
    if (this.bindingOrNull?.frame == null) return
    this.setHideKeyboardListener()

    this.setupViews()

    this.setStatusText()
  }

  private fun setupViews() {
    /** Mail domain suggestions for the new email input */
    val suggestions = ArrayList(this.resources.getStringArray(R.array.mail_domain).toList())

    // setOnFocusChangeListener yields a stream of focus states, and each emission is passed to the
    // validator below.
    this.binding.currentPasswordInputView
      .setup(
        theme = INPUT_THEME,
        func = ::configurePasswordInput
      )
      .setOnFocusChangeListener()
      .subscribe(this::validatePasswordOnFocusChange);

    this.binding.currentEmailInput
      .setup(
        theme = INPUT_THEME,
        func = ::configureCurrentEmailInput
      )

    this.binding.emailInput
      .setup(
        theme = INPUT_THEME,
        func = { configureNewEmailInput(this, suggestions) }
      )
    this.binding.emailInput
      .setOnFocusChangeListener()
      .subscribe(this::validateEmailOnFocusChange);

    this.binding.confirmEmailInput
      .setup(
        theme = INPUT_THEME,
        func = ::configureConfirmEmailInput
      )
    this.binding.confirmEmailInput
      .setOnFocusChangeListener()
      .subscribe(this::validateConfirmOnFocusChange);
  }

  private fun configurePasswordInput(builder: CInputPassword.Builder) {
    builder.isOptional = true
    builder.labelText = R.string.settings___email___password__label.resToString(context)
    builder.placeholderText = R.string.settings___email___password__placeholder.resToString(context)
    builder.imeOption = EditorInfo.IME_ACTION_NEXT
    builder.nextFocus = bindingOrNull?.currentEmailInput?.inputFieldId
  }

  private fun configureCurrentEmailInput(builder: CInputEmail.Builder) {
    val context = bindingOrNull?.currentEmailInput?.context

    builder.labelText = R.string.settings___email___email__current__label.resToString(context)
    builder.text = UserStore.instance.user?.email
    builder.imeOption = EditorInfo.IME_ACTION_NEXT
    // The current email is display-only: it is prefilled from UserStore and not activated.
    builder.isActivated = false
  }

  private fun configureNewEmailInput(builder: CInputEmail.Builder, suggestions: ArrayList<String>) {
    builder.isOptional = true

    val context = bindingOrNull?.currentEmailInput?.context
    builder.labelText = R.string.settings___email___email__new__label.resToString(context)
    builder.placeholderText = R.string.settings___email___email__new__placeholder.resToString(this.context)
    builder.imeOption = EditorInfo.IME_ACTION_NEXT
    builder.nextFocus = bindingOrNull?.confirmEmailInput?.inputFieldId

    // Suggestions are placed using the scroll container's bottom and its on-screen top
    val position = IntArray(2)
    bindingOrNull?.scrollContainer?.getLocationOnScreen(position)
    val totalAvailableSpace = bindingOrNull?.scrollContainer?.bottom ?: 0
    // For example, a container bottom of 1800 and a screen top of 240 give Pair(1800, 240), which
    // is passed along with the domain list.
    val bottomAndTop = position.getOrNull(1)?.let { Pair(totalAvailableSpace, it) }
    bottomAndTop?.let {
      builder.suggestions = Pair(suggestions, it)
    }
  }

  private fun configureConfirmEmailInput(builder: CInputEmail.Builder) {
    builder.isOptional = true
    val context = bindingOrNull?.currentEmailInput?.context
    builder.labelText = R.string.settings___email___email__confirm__label.resToString(context)
    builder.placeholderText = R.string.settings___email___email__confirm__placeholder.resToString(this.context)
    builder.errorMessage = R.string.settings___email___error___match.resToString(this.context)
    builder.imeOption = EditorInfo.IME_ACTION_DONE
  }

  // endregion

  // region Inputs validation

  private fun validateConfirmInput(input: CInputEmail?, comparedText: String?) {
    var oldValid = input?.isValid()
    val valid = comparedText == null || input?.text == comparedText
    input?.setValid(valid)
    // The save style is recomputed only when validity actually flips, for example from null to
    // true.
    if (oldValid != input?.isValid()) {
      setSaveButton()
    }
  }

  private fun validateInput(input: CInputEmail?) {
    var oldValid = input?.isValid()
    val validation = InputValidator.validateEmail(input?.text)
    val isValid = validation.isValid()
    val attr = R.string.api___account___email__label.resToString(context)?.lowerCase()

    // The max-length error wins over the syntax error, and a valid input clears the message. The
    // lowercased field label is formatted into each message.
    input?.errorMessage = (
      when {
        validation.hasMaximumError -> R.string.api___input___error___max_length.resToString(context)
          ?.format(attr, InputValidator.emailMax)
        !isValid -> R.string.api___input___error___email_syntax.resToString(context)
          ?.format(attr)
        else -> null
      }
    )

    input?.setValid(isValid)
    if (oldValid != input?.isValid()) {
      setSaveButton()
    }
  }

  private fun validatePasswordField(input: CInputPassword?) {
    var oldValid = input?.isValid()
    val validation = InputValidator.validatePassword(input?.text)
    val attr = R.string.api___account___password__label.resToString(context)?.lowerCase()

    // The minimum-length error is checked before the maximum-length error.
    input?.errorMessage = (
      when {
        validation.hasMinimumError -> R.string.api___input___error___min_length.resToString(context)
          ?.format(attr, InputValidator.passwordMin)
        validation.hasMaximumError -> R.string.api___input___error___max_length.resToString(context)
          ?.format(attr, InputValidator.passwordMax)
        else -> null
      }
    )
    input?.setValid(validation.isValid())
    if (oldValid != input?.isValid()) {
      setSaveButton()
    }
  }
  // endregion

  // region Focus events

  private fun validatePasswordOnFocusChange(focus: Boolean) {
    // Validation runs only on focus loss, not while the input gains focus.
    if (!focus) validatePasswordField(this.binding.currentPasswordInputView)
  }

  private fun validateEmailOnFocusChange(focus: Boolean) {
    if (!focus) validateInput(this.binding.emailInput)
  }

  private fun validateConfirmOnFocusChange(focus: Boolean) {
    if (!focus) validateConfirmInput(this.binding.confirmEmailInput, this.binding.emailInput.text)
  }

  // endregion

  // region PatchAccountListener implementation
  override fun patchWasSuccessful() {
    // The callback can arrive after the fragment is detached, so views are not touched then.
    if (!this.isAdded) return
    this.stopProgress()
    if (this.bindingOrNull?.emailInput == null || this.bindingOrNull?.confirmEmailInput == null) return

    this.setStatusText()

    // resetInputs clears all three editable inputs and re-styles save. setupViews then rebuilds
    // them, re-reading UserStore for the current email.
    this.resetInputs()

    this.setupViews()
    UserNotifier.notifyUserWithToast(R.string.settings___email___success, Toast.LENGTH_LONG)

    // If the previous fragment is an EditEmailVerifyFragment, its send state and text are
    // refreshed to match the new email.
    val verificationFragment = this.context?.asBaseFragmentActivity()?.getPreviousFragment()
      as? EditEmailVerifyFragment

    verificationFragment?.setSendVerificationEmailState()
    verificationFragment?.setContentText()

    // Inside a multi-step flow the screen stays open; otherwise it closes with a back press.
    if (!this.isCompletingSteps)
      this.context?.asBaseFragmentActivity()?.onBackPressed()
  }

  override fun patchFailed(errors: APIValidationError?) {
    this.stopProgress()

    if (this.context == null || errors == null) return
    // Only entries marked invalid are handled, and a null errors map ends here.
    val fieldErrors = errors.errors?.filter { !it.value.valid } ?: return

    fieldErrors.forEach {
      // Only the "current_password" key goes to the password input. Every other key is shown on
      // the new email input, with confirm reset to neutral; with several such keys, the last
      // message wins.
      if (it.key == "current_password") {
        this.binding.currentPasswordInputView.setValid(false)
        this.binding.currentPasswordInputView.errorMessage = it.value.error_message
      } else {
        this.binding.confirmEmailInput.setValid(null)
        this.binding.emailInput.setValid(false)
        this.binding.emailInput.errorMessage = it.value.error_message
      }
    }
  }

  /**
   * A 403 only ends progress, leaving the inputs as they are.
   */
  override fun patchResultedIn403() {
    if (!this.isAdded) return
    this.stopProgress()
  }

  // endregion
}
