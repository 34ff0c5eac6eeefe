/*
 * Shows one profile description section, either "self" or "other", read from UserStore, as an
 * editable list row, and runs the edit flow for it. onBindView renders the row through setup and
 * wires both click targets to onItemClick. onItemClick loads DescriptionMeta and passes its field
 * rules to showDialog, which builds the input dialog. validateInputView checks the input both
 * while typing and on submit, and commit sends the change through the controller, after which the
 * success or failure handler updates the dialog. showDialog writes the initialDescriptionText
 * field and validateInputView reads it; onAfterViews creates the controller that commit uses.
 */
package com.main.pages.editprofile.views.description

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.errors.isOfflineException
import com.main.apis.models.DescriptionModel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialoginput.CDialogInputTextArea
import com.main.controllers.meta.DescriptionMetaController
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditProfileDescriptionRowBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.devutilities.extensions.toOneLine
import com.main.models.meta.descriptionmeta.DescriptionMeta
import com.main.models.meta.descriptionmeta.DescriptionField
import com.main.models.meta.descriptionmeta.DescriptionFields
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.EditDescriptionResponse
import com.main.pages.editprofile.views.description.controllers.EditDescriptionController
import com.main.stores.UserStore
import com.main.threads.AppIO
import org.joda.time.DateTime
import org.joda.time.Days
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Groupie row bound to an EditProfileDescriptionRowBinding; it only reacts to
 * EditProfileItemDescription builders.
 */
class EditProfileDescriptionRow(context: Context) :
    GroupieItem<EditProfileDescriptionRowBinding>(context) {
    /**
     * Created once in onAfterViews; commit needs it to build the patch request.
     */
    private var controller: EditDescriptionController? = null
    /**
     * Written by showDialog each time a dialog opens, so validateInputView compares input against
     * the section being edited at that moment.
     */
    private var initialDescriptionText: String? = null

    // UI
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): EditProfileDescriptionRowBinding {
        return EditProfileDescriptionRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.descriptionRowProgressStateView.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))
        // The null check keeps a single controller per row instance even if views are set up
        // again.
        if (controller == null) controller = EditDescriptionController()
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Builders of any other type leave the row unbound.
        if (builder !is EditProfileItemDescription) return

        val data = builder
        // Read once per bind and captured by both listeners, so a click uses the description from
        // the last bind, not a fresh read.
        val description = UserStore.instance.user?.account?.description

        // Action
        setup(data, description)

        // Events
        binding.wrapper.setOnClickListener {
            onItemClick(data.fieldKey, data.isSelf, description)
        }

        binding.editButtonView.setOnClickListener {
            onItemClick(data.fieldKey, data.isSelf, description)
        }
    }

    private fun setup(data: EditProfileItemDescription, description: DescriptionModel?) {
        binding.descriptionRowTitleView.text = data.title
        // isSelf picks which of the two texts this row represents.
        val text = if (data.isSelf) description?.self else description?.other
        val label: String?
        var willBeToggled = false

        // Blank or whitespace-only text counts as not added, the same as null.
        if (!text.isNullOrBlank()) {
            // Description was added
            label = text.toOneLine().noOrphanWords()
            binding.descriptionRowProgressStateView.typeface = Typeface.DEFAULT
            willBeToggled = false
        } else {
            // Description not been added yet
            label = data.incompleteLabel
            binding.descriptionRowProgressStateView.typeface = Typeface.DEFAULT_BOLD
            willBeToggled = true
        }

        // Expose text
        binding.descriptionRowProgressStateView.setTextOrGone(label)
        // The toggled state marks the incomplete case, whose bold placeholder label is
        // data.incompleteLabel.
        binding.descriptionRowProgressStateView.isToggled = willBeToggled

        // Style edit button according to editing state
        if (!text.isNullOrBlank() || description?.disallow_edit == true) {
            binding.editButtonView.setup(
                CButtonTheme.WhiteCamo,
                CButtonBehaviourType.BounceMajor
            ) { buttonBuilder ->
                buttonBuilder.setIcon(R.drawable.ic_library_pencil)
                buttonBuilder.applyIconGradient(
                    R.color.theme_gradient_theme_start,
                    R.color.theme_gradient_theme_end,
                    R.color.theme_gradient_theme_fallback,
                    315
                )
            }
        } else {
            binding.editButtonView.setup(
                CButtonTheme.Gradient,
                CButtonBehaviourType.BounceMajor
            ) { buttonBuilder ->
                buttonBuilder.setIcon(R.drawable.ic_library_plus)
            }
        }
    }

    private fun onItemClick(metaKey: String, isSelf: Boolean, description: DescriptionModel?) {
        // The spinner starts before the meta request; the doFinally below stops it on success and
        // on error alike.
        context?.asBaseActivity()?.startProgressSpinner()
        // Meta results arrive on the main thread and are tied to the current fragment's lifecycle,
        // so the dialog is only built on the UI thread.
        val request = DescriptionMetaController.getMeta(context ?: return).observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(context?.asBaseFragmentActivity()?.currentFragment?.asBaseFragment())
        // Stop the spinner once the meta request has ended
        request.doFinally {
            context?.asBaseActivity()?.stopProgressSpinner()
        }.subscribe({ meta: DescriptionMeta ->
            showDialog(metaKey, isSelf, description, meta.description_fields)
        }, { error ->
            ErrorUtility.handleFailure(error)
        })
    }

    private fun showDialog(
        metaKey: String,
        isSelf: Boolean,
        description: DescriptionModel?,
        descriptionFields: DescriptionFields?
    ) {
        // Min & max limit notes (validations & edit remaining notes)
        val disallowEdit = description?.disallow_edit == true
        // Editing is allowed whenever disallow_edit is false or missing.
        val allowEdit = disallowEdit == false
        // in_review alone does not pick the note; the condition below also needs the edited
        // section's text to be non-blank.
        val inReviewNotes = description?.in_review == true

        // Note shown below the input
        val daysLimitNote: String? =
            if (inReviewNotes && !(isSelf && description?.self.isNullOrBlank() || !isSelf && description?.other.isNullOrBlank())) {
                // Description is in Review
                R.string.edit___description___note__moderate.resToStringNN(context)
            } else if (description?.disallow_edit == true && description.allow_edit_on != null) {
                // Compute edit frequency expiry
                val days =
                    Days.daysBetween(DateTime(), DateTime(description.allow_edit_on)).days + 1
                R.plurals.edit___description___note__limit.resToStringNN(
                    context,
                    days
                )
            } else {
                // Description can be edited since no edit frequency limit is in place
                null
            }

        // Extract user information according to section being edit (self or other)
        val title: String
        // Stays empty when editing is disabled, so a locked dialog shows no prompt.
        var placeholder = ""
        var descriptionField: DescriptionField? = null
        var initialDescriptionText: String? = null
        if (isSelf) {
            title = R.string.api___description___self__label.resToStringNN(context)
            initialDescriptionText = description?.self
            descriptionField = descriptionFields?.self
            if (allowEdit) {
                placeholder =
                    R.string.edit___description___self__placeholder.resToStringNN(context)
            }
        } else {
            title = R.string.api___description___other__label.resToStringNN(context)
            initialDescriptionText = description?.other
            descriptionField = descriptionFields?.other
            if (allowEdit) {
                placeholder =
                    R.string.edit___description___other__placeholder.resToStringNN(context)
            }
        }
        // Copied into the field because validateInputView reads this.initialDescriptionText, not
        // the local.
        this.initialDescriptionText = initialDescriptionText

        // Show dialog
        val dialog = CDialogInputTextArea.showDialog(
            context,
            title = title,
            initialDescription = initialDescriptionText ?: "",
            placeholderText = placeholder,
            helperText = daysLimitNote,
            enabled = allowEdit,
            cancelAction = { inputDialog, askConfirmation ->
                // Ask before discarding changed input
                if (askConfirmation && inputDialog.hasChanged()) {
                    // When the input changed and confirmation is requested, the confirm dialog is
                    // shown and false is returned instead of true.
                    inputDialog.showConfirmDialog()
                    false
                } else {
                    true
                }
            },
            resultListener = { inputDialog, inputText ->
                // Patch description only when the input changed and is valid
                when (validateInputView(inputText, inputDialog, descriptionField, title)) {
                    Valid.UNDEFINED -> inputDialog.dismiss()
                    Valid.VALID -> commit(metaKey, inputDialog, inputText)
                    else -> {}
                }
            }
        )

        // Handle local validation
        dialog?.setTextListener()?.subscribe {
            validateInputView(
                it,
                dialog,
                descriptionField,
                title,
                true
            )
        }
    }

    private fun validateInputView(
        inputText: String?,
        dialog: CDialogInputTextArea?,
        descriptionField: DescriptionField?,
        title: String,
        disableErrorState: Boolean = false
    ): Valid {
        // Compute inputs
        val currentLength = inputText?.length ?: 0
        // With no field rules both limits are 0, so 0..0 accepts only empty input; any other new
        // text fails on submit with the max-length message.
        val minLength = descriptionField?.ruleLengthMin ?: 0
        val maxLength = descriptionField?.ruleLengthMax ?: 0

        // Compute validity according to current input
        val valid: Valid
        var errorText = ""

        // The comparison ignores case, so a case-only edit counts as unchanged and closes without
        // saving. A null initial text becomes "", so empty input on an empty section is also
        // UNDEFINED.
        if ((this.initialDescriptionText ?: "").equals(inputText, ignoreCase = true)) {
            // Input has same initial description
            valid = Valid.UNDEFINED
        } else if (currentLength in minLength..maxLength) {
            // Valid length
            valid = Valid.VALID
        } else if (currentLength == 0) {
            // Empty input is accepted
            valid = Valid.VALID
        } else if (disableErrorState) {
            // No error state while it is disabled
            valid = Valid.UNDEFINED
        } else {
            // Input invalid
            valid = Valid.INVALID

            // Ignore error if no dialog input view
            if (dialog != null) {
                // Picks the message by which limit was broken: with min 50 and max 500, 20
                // characters gives the min-length message and 600 gives the max-length one.
                errorText = if (currentLength in 0 until minLength) {
                    String.format(R.string.api___input___error___min_length.resToStringNN(context), title.lowerCase(), minLength.formatNumber())
                } else {
                    String.format(R.string.api___input___error___max_length.resToStringNN(context), title.lowerCase(), maxLength.formatNumber())
                }

                // Update the error state in the UI
                dialog.errorMessage = errorText
            }
        }

        // Update the valid state in the UI
        dialog?.setValid(valid)

        // setValid has already been applied on the dialog for every branch, and the same value is
        // returned for the submit decision.
        return valid
    }

    /**
     * completionBlock is optional and showDialog never passes it, so there it stays null.
     */
    private fun commit(
        metaKey: String,
        dialog: CDialogInputTextArea?,
        descriptionText: String?,
        completionBlock: ((Boolean) -> Unit)? = null
    ) {
        // Prevent editing while updating the description
        dialog?.isEnabled = false

        // Build form
        val descriptionForm = hashMapOf(
            metaKey to (descriptionText ?: ""),
        )

        // Add progress spinner
        context?.asBaseActivity()?.startProgressSpinner()

        // Update description
        val request = controller?.patchDescription(descriptionForm)
            ?.bindToLifecycle(context?.asBaseFragmentActivity()?.currentFragment?.asBaseFragment())
            ?: return
        // Stop the spinner and unlock the dialog once the request has ended
        request.subscribeOn(AppIO.scheduler).observeOn(AndroidSchedulers.mainThread()).doFinally {
            context?.asBaseFragmentActivity()?.stopProgressSpinner()
            dialog?.isEnabled = true
        }.subscribe(
            // Successful
            { response: EditDescriptionResponse ->
                patchDescriptionWasSuccessful(
                    dialog = dialog,
                    description = response.description
                )
                // Runs after the success handler, which may leave the dialog open behind the
                // moderation notice.
                completionBlock?.invoke(true)
            },
            // Failed
            { error: Throwable ->
                if (error.isOfflineException()) {
                    CDialogInfo.showOfflineDialog(context)
                } else if (error is BackendException) {
                    BaseLog.w(
                        "Edit - Description",
                        "patchDescription failed with error code: " + error.statusCode + " and message: " + error.message
                    )
                    val statusCode = error.statusCode
                    // 403 shows a not-allowed dialog, and accepting it closes the editing dialog
                    // too.
                    if (statusCode == 403) {
                        // Editing is not allowed
                        CDialogInfo.showDialog(
                            context,
                            title = R.string.error___headline.resToStringNN(context),
                            content = R.string.error___not__allowed___content.resToStringNN(context),
                            buttonText = R.string.component___dialog___action__accept.resToStringNN(context)
                        ) {
                            dialog?.dismiss()
                        }
                    } else if (statusCode in 500 until 600) {
                        // 5xx responses get a notification; passing a null error to
                        // patchDescriptionFailed means no field error is shown in the dialog.
                        ErrorUtility.parseApiErrorWithNotification(error.apiResponse)
                        patchDescriptionFailed(
                            metaKey = metaKey,
                            dialog = dialog,
                            error = null
                        )
                    } else {
                        // Other backend status codes are turned into field-level validation errors
                        // shown in the dialog.
                        patchDescriptionFailed(
                            metaKey = metaKey,
                            dialog = dialog,
                            error = error.toValidationError()
                        )
                    }
                } else {
                    // Non-backend, non-offline errors go to the generic handler and leave the
                    // dialog open without field errors.
                    ErrorUtility.handleFailure(error)
                    patchDescriptionFailed(
                        metaKey = metaKey,
                        dialog = dialog,
                        error = null
                    )
                }
                completionBlock?.invoke(false)
            }
        )
    }

    private fun patchDescriptionWasSuccessful(dialog: CDialogInputTextArea?, description: DescriptionModel?) {
        // When the saved description went into review, the input dialog closes only after the user
        // acknowledges the moderation notice; otherwise it closes at once.
        if (description?.in_review == true) {
            // The profile was put in review
            CDialogInfo.showDialog(
                context,
                title = R.string.edit___success__moderate___headline.resToStringNN(context),
                content = R.string.edit___success__moderate___content.resToStringNN(context),
                buttonText = R.string.component___dialog___action__understood.resToStringNN(context)
            ) {
                dialog?.dismiss()
            }
        } else {
            dialog?.dismiss()
        }
    }

    private fun patchDescriptionFailed(metaKey: String, dialog: CDialogInputTextArea?, error: APIValidationError?) {
        // Only the error entry under this row's meta key is shown in the input dialog; other keys
        // are ignored.
        error?.errors?.get(metaKey)?.let { failure ->
            // Show error if any
            dialog?.errorMessage = failure.error_message

            // Show the validity that was returned
            val valid = if (failure.valid) Valid.VALID else Valid.INVALID
            dialog?.setValid(valid)

            // Scroll to bottom of scroll-view in intent to reveal error
            if (valid == Valid.INVALID) {
                // Scrolling only for INVALID brings the error message below the input into view.
                dialog?.scrollToBottom()
            }
        }

        // Password errors are shown in a separate dialog
        error?.errors?.get("current_password")?.let { failure ->
            context?.let {
                ErrorUtility.showAPIPasswordErrorsDialog(failure, it)
            }
        }
    }
}
