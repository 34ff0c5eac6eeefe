/*
 * Shows one editable name row in a profile-details list and runs the edit flow behind it. Binding
 * stores the builder and renders the row, and a tap opens a text-input dialog whose text is
 * validated as the user types. Confirming the unchanged name just closes the dialog; a valid new
 * name is patched to the backend while a progress spinner runs. The patch outcome is routed to the
 * success, 403 or failure handlers, and each of them stops the spinner. The builder held in data
 * is shared state: currentValue follows the dialog text, and a successful save replaces
 * initialValue with the stored account name.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.main.R
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialoginput.CDialogInputText
import com.main.controllers.UserNotifier
import com.main.controllers.account.EditAccountController
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditDetailsNameViewBinding
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.publishLocalBroadcast
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.modelsapi.APIValidationError
import com.main.stores.UserStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle
import org.joda.time.Days
import org.joda.time.LocalDateTime

class EditDetailsNameItemView(
    context: Context,
) : GroupieItem<EditDetailsNameViewBinding>(context) {

    /**
     * Builder from the most recent onBindView. It stays null until the first bind, and until then
     * every data?. access in the click and result handlers yields null.
     */
    private var data: EditDetailsNameBuilder? = null

    /**
     * Runs when the account reload after a 403 fails. It re-renders the row from the held builder
     * and stops the spinner, but leaves the open dialog as it is.
     */
    private fun getAccountFailed() {
        data?.let { setup(it) }
        context?.asBaseFragmentActivity()?.stopProgressSpinner()
    }

    /**
     * The dialog is preloaded with the stored name and cannot be edited when the builder is
     * deactivated.
     */
    private fun onItemClick() {
        val inputDialog = CDialogInputText.showDialog(
            context = context,
            illustration = ProfileMeta.getIconForCategory(data?.key),
            title = data?.label,
            initialText = data?.initialValue,
            placeholderText = R.string.edit___name___name__new_placeholder.resToStringNN(context),
            enabled = !(data?.deactivated ?: false),
            cancelAction = { dialog, askToConfirm ->
                // Unsaved changes need a confirmation before the dialog may close
                if (askToConfirm && dialog.hasChanged()) {
                    // Returning false keeps the input dialog open while the confirmation is shown.
                    dialog.showConfirmDialog()
                    false
                } else {
                    true
                }
            },
            resultListener = { dialog, inputText ->
                data?.currentValue = inputText
                if (data?.initialValue == inputText) {
                    // Confirming the unchanged name sends no request.
                    dialog.dismiss()
                } else if (validateInput(dialog, inputText) && inputText != null) {
                    postChanges(dialog, inputText)
                }
            },
        )

        if (inputDialog != null) {
            // Every text change updates currentValue and runs validation again, so the error and
            // valid state follow typing. The subscription is bound to the current fragment's
            // lifecycle.
            inputDialog.setTextListener()
                ?.bindToLifecycle(context?.asBaseFragmentActivity()?.currentFragment?.asBaseFragment())
                ?.subscribe { inputText ->
                    data?.currentValue = inputText
                    validateInput(dialog = inputDialog, inputText = inputText)
                }

            // Any active review or edit-limit restriction appears as helper text as soon as the
            // dialog opens.
            updateStatusText(inputDialog)
        }
    }

    /**
     * Only invalid entries are handled. A null errors argument becomes an empty map, so in that
     * case this only stops the spinner and the dialog stays unchanged.
     */
    private fun patchFailed(dialog: CDialogInputText, errors: APIValidationError?) {
        context?.asBaseFragmentActivity()?.stopProgressSpinner()

        context?.let { c ->
            val invalidResults = errors?.errors
                ?.filter { (_, validationResult) -> !validationResult.valid }
                ?: emptyMap()

            // A current_password error opens its own dialog. Any other key marks the input
            // invalid, and when several keys fail, the last one's message is the one left showing.
            invalidResults.forEach { (key, validationResult) ->
                when (key) {
                    "current_password" -> ErrorUtility.showAPIPasswordErrorsDialog(validationResult, c)
                    else -> {
                        dialog.setInputValid(false)
                        dialog.errorMessage = validationResult.error_message
                    }
                }
            }
        }
    }

    private fun patchResultedIn403(dialog: CDialogInputText) {
        context?.asBaseFragmentActivity()?.stopProgressSpinner()

        // The spinner is stopped before this check, so a detached row still clears it and only the
        // toast is skipped.
        if (!isAttachedToWindow) return

        // The toast shows the restriction text computed from the reloaded account. That text is
        // null when neither restriction flag is set.
        UserNotifier.notifyUserWithToast(
            message = updateStatusText(dialog),
            duration = Toast.LENGTH_LONG,
        )
    }

    private fun patchWasSuccessful(dialog: CDialogInputText) {
        context?.asBaseFragmentActivity()?.stopProgressSpinner()

        val account = UserStore.instance.user
        // A pending name_temp wins over the account name, so the row shows a name that is still
        // under review. When both are null the row is not re-rendered.
        val name = account?.restriction?.name_temp ?: account?.account?.name
        name?.let {
            data?.initialValue = it
            // Clearing currentValue makes setup fall back to the new initialValue.
            data?.currentValue = null
            data?.let { data -> setup(data) }
        }

        updateStatusText(dialog)
        context.publishLocalBroadcast("account_manage_update_user_name")

        // When the new name awaits moderation, an info dialog replaces the success toast, and the
        // edit dialog closes only when that info dialog's button is pressed.
        if (UserStore.instance.user?.restriction?.name_in_review == true) {
            CDialogInfo.showDialog(
                context = context,
                title = R.string.edit___success__moderate___headline.resToStringNN(context),
                content = R.string.edit___success__moderate___content.resToStringNN(context),
                buttonText = R.string.component___dialog___action__understood.resToStringNN(context),
                action = { dialog.dismiss() },
            )
            return
        }

        UserNotifier.notifyUserWithToast(
            messageRes = R.string.edit___name___success,
            duration = Toast.LENGTH_LONG,
        )
        dialog.dismiss()
    }

    private fun postChanges(dialog: CDialogInputText, updatedName: String) {
        context.asBaseFragmentActivity()?.startProgressSpinner()

        // The patch body holds only the name field.
        val updatedValues = hashMapOf<String, Any>("name" to updatedName)
        EditAccountController.patchAccount(updatedValues).bindToLifecycle(context?.asBaseFragmentActivity()?.currentFragment?.asBaseFragment())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.patchWasSuccessful(dialog) },
                { error ->
                    if (error is BackendException) {
                        when (error.statusCode) {
                            // On 403 the account is reloaded first, so the toast can show the
                            // refreshed restriction text. If the reload fails, the row is reset
                            // instead.
                            403 -> {
                                // Reload the account so the current name restriction can be shown
                                EditAccountController.getAccount().bindToLifecycle(context?.asBaseFragmentActivity()?.currentFragment?.asBaseFragment())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        { this.patchResultedIn403(dialog) },
                                        { this.getAccountFailed() }
                                    )
                            }
                            // The API error is reported first; patchFailed with null then only
                            // stops the spinner, so the dialog stays open with the entered text.
                            500 -> {
                                ErrorUtility.parseApiErrorWithNotification(error.apiResponse)
                                this.patchFailed(dialog, null)
                            }
                            else -> this.patchFailed(dialog, error.toValidationError())
                        }
                    } else {
                        // Errors that are not backend errors stop the spinner and leave the dialog
                        // open before being passed on to the generic failure handler.
                        this.patchFailed(dialog, null)
                        ErrorUtility.handleFailure(error)
                    }
                }
            )
    }

    private fun setDisabledState(isDisabled: Boolean) {
        // A deactivated row shows a lock and takes no clicks or focus; any other row shows the
        // chevron.
        val (drawable, enableItem) = when (isDisabled) {
            true -> R.drawable.ic_library_lock to false
            else -> R.drawable.ic_library_chevron_right to true
        }
        binding.chevronIconView.setImageDrawable(drawable)
        binding.editDetailsFrame.isClickable = enableItem
        binding.editDetailsFrame.isFocusable = enableItem
    }

    /**
     * The currentValue fallback is written through the field, not the parameter. Every caller
     * passes the object already held in data, so both are the same builder. Null or blank text
     * falls back to initialValue; for example, "  " displays the stored name.
     */
    private fun setup(data: EditDetailsNameBuilder) {
        this.data?.currentValue = when (data.currentValue.isNullOrBlank()) {
            true -> data.initialValue
            else -> data.currentValue
        }

        binding.detailsTitleView.text = data.label
        binding.editDetailsFrame.setOnClickListener { onItemClick() }
        setDisabledState(isDisabled = data.deactivated)
        binding.detailsIconView.setImageDrawable(ProfileMeta.getIconForCategory(this.data?.key))
        // rowDisplayValue, when set, replaces the edited value as the row's visible text.
        binding.detailsSelectionView.text = this.data?.rowDisplayValue ?: this.data?.currentValue
    }

    /**
     * Returns the restriction text and also sets it as the dialog's helper text. When the user has
     * no restriction object, the helper text is left untouched and null is returned. Review status
     * takes priority over the edit limit.
     */
    private fun updateStatusText(dialog: CDialogInputText): String? {
        var statusText: String? = null

        with (UserStore.instance.user?.restriction) {
            if (this != null) {
                statusText = when {
                    name_in_review -> R.string.edit___name___headline__moderate.resToStringNN(context)
                    name_disallow_edit -> {
                        val allowEditDate = name_allow_edit_on?.let { LocalDateTime(it) }
                        val retryDays = allowEditDate?.let {
                            // Whole days are counted and one is added, so an allowed date 3 days
                            // and 5 hours ahead gives 4. A missing date gives 0.
                            Days.daysBetween(LocalDateTime(), allowEditDate).days + 1
                        } ?: 0
                        R.plurals.edit___name___headline__limit.resToStringNN(context, retryDays)
                    }
                    else -> null
                }

                dialog.setHelperText(statusText)
            }
        }
        return statusText
    }

    private fun validateInput(dialog: CDialogInputText, inputText: String?): Boolean {
        val hasPreviousName = data?.initialValue != null
        // Callers set currentValue to the text before calling, so this is true when the typed text
        // equals the stored name.
        val isEditingPreviousName = hasPreviousName && data?.initialValue == data?.currentValue

        val validation = InputValidator.validateName(
            name = inputText,
        )

        dialog.errorMessage = when {
            isEditingPreviousName -> null
            // The required check comes first, so empty text reports "required" rather than a
            // minimum-length error.
            validation.containsAnyVararg(InputValidationError.NULL, InputValidationError.EMPTY) -> {
                R.string.api___input___error___required.resToStringNN(context).format(
                    R.string.api___account___name__label.resToStringNN(context).lowerCase(),
                )
            }
            validation.hasMinimumError -> {
                R.string.api___input___error___min_length.resToStringNN(context).format(
                    R.string.api___account___name__label.resToStringNN(context).lowerCase(),
                    InputValidator.nameMin,
                )
            }
            validation.hasMaximumError -> {
                R.string.api___input___error___max_length.resToStringNN(context).format(
                    R.string.api___account___name__label.resToStringNN(context).lowerCase(),
                    InputValidator.nameMax,
                )
            }
            else -> null
        }

        // A null valid state leaves the field neutral, neither valid nor invalid, for the
        // unchanged name or a deactivated row.
        dialog.setInputValid(when (isEditingPreviousName || data?.deactivated == true) {
            true -> null
            else -> validation.isValid
        })

        // True only when the text differs from the stored name and passes every check. The
        // unchanged name returns false, even though the dialog shows no error for it.
        return !isEditingPreviousName && validation.isValid
    }

    // BOILERPLATE
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): EditDetailsNameViewBinding =
        EditDetailsNameViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onAfterViews() {
        // Sets the chevron before any bind; setDisabledState may later swap it for the lock.
        binding.chevronIconView.setImageDrawable(R.drawable.ic_library_chevron_right)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        (builder as EditDetailsNameBuilder).takeIf { it != data }?.let {
            data = it
            setup(it)
        }
    }
}
