/*
 * Runs the flow for reporting another member's profile as a chain of dialogs. First it loads
 * account meta and offers the report reasons. Picking a reason posts the report at once, then a
 * confirmation lets the user either finish or add a written message. A message is checked against
 * the contact-form length rules and sent as a contact-us form. Every step reaches the context and
 * lifecycle only through weak references, so a step whose activity is gone quietly does nothing.
 * The optional onReported callback runs when the flow is finished or cancelled after a reason was
 * chosen.
 */
package com.main.pages.support.contactus.controllers

import android.content.Context
import android.view.View
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.models.AccountModel
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialoginput.CDialogInputTextArea
import com.main.controllers.AppRaterController
import com.main.controllers.meta.AccountMetaController
import com.main.controllers.meta.ContactUsMetaController
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asLifecycleProvider
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.toWeakReference
import com.main.extensions.models.isOwnProfile
import com.main.models.contactus.ContactUsForm
import com.main.models.meta.Rules
import com.main.models.meta.accountmeta.AccountMeta
import com.main.models.meta.contactusmeta.ContactUsMeta
import com.main.pages.BaseFragment
import com.main.threads.AppIO
import java.lang.ref.WeakReference
import com.trello.rxlifecycle4.LifecycleProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle

object ReportController {

    /**
     * Main entry point for report dialog
     */
    fun showReportDialog(
            account: AccountModel?,
            fragment: BaseFragment<*>,
            onReported: (() -> Unit)? = null
    ) {
        // Nothing is shown when there is no account, when it is the user's own profile, when the
        // fragment has no context (detached), or when the fragment cannot act as a lifecycle
        // provider.
        account ?: return
        if (account.isOwnProfile()) return
        val context: Context = fragment.context ?: return
        val lifecycleProvider = fragment.asLifecycleProvider() ?: return

        // Dialog actions and async callbacks capture only these weak references, so a pending step
        // does not keep a finished activity or fragment alive.
        val weakContext = context.toWeakReference()
        val weakLifecycleProvider = lifecycleProvider.toWeakReference()

        // Stopped once the account meta arrives and the context is still alive.
        context.asBaseActivity()?.startProgressSpinner()

        // Account meta is fetched on the IO scheduler and delivered on the main thread, and the
        // subscription is tied to the fragment's lifecycle provider.
        AccountMetaController.getMeta(context)
                .bindToLifecycle(lifecycleProvider)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meta: AccountMeta ->
                    val metaContext = weakContext.get()
                    // If the context was collected while meta loaded, nothing is shown and the
                    // spinner is left to that activity.
                    if (metaContext != null) {
                        // A missing report field, reason or options list yields null, and then no
                        // dialog is shown.
                        val metaItems: Array<DialogActionItem>? = meta.support_report_fields
                                ?.reason
                                ?.options
                                ?.map {
                                    // Each option's value is the visible label, while its key is
                                    // what gets posted as the reason.
                                    DialogActionItem(it.value) {
                                        onReasonOptionSelected(
                                                weakContext,
                                                weakLifecycleProvider,
                                                account,
                                                it.key,
                                                onReported)
                                    }
                                }
                                ?.toTypedArray()

                        // The spinner is stopped before the null check on the items, so it also
                        // stops when there are no options to show.
                        metaContext.asBaseActivity()?.stopProgressSpinner()

                        metaItems?.let {
                            // The content string is formatted with the reported account's name,
                            // and the cancel item has no action, so rejecting just closes the
                            // dialog.
                            CDialogChoiceSingle.showDialog(
                                    metaContext,
                                    null,
                                    title = R.string.support___report___reason___headline.resToStringNN(
                                            metaContext),
                                    content = String.format(R.string.support___report___reason___content.resToStringNN(
                                            metaContext), account.name),
                                    cancelAction = DialogActionItem(R.string.component___dialog___action__reject.resToStringNN(
                                            metaContext), null),
                                    actions = it)
                        }
                    }
                }, {
                    // On a meta error only the spinner is stopped, and no dialog or message is
                    // shown.
                    weakContext.get()?.asBaseActivity()?.stopProgressSpinner()
                })
    }

    /**
     * Step 2: Patches `reason` field in report. Fire and forget.
     */
    private fun onReasonOptionSelected(
            contextRef: WeakReference<Context>,
            lifecycleProvider: WeakReference<LifecycleProvider<*>>,
            account: AccountModel,
            reasonOptionKey: String,
            onReported: (() -> Unit)?) {
        // Patch reason
        patchReason(account.id, reasonOptionKey)

        // Reset Trigger AppRater
        AppRaterController.resetTrigger()

        // The report with its reason has already been sent before this confirmation appears, so
        // dismissing or leaving the later steps does not withdraw it.
        showReportConfirm(
                contextRef,
                lifecycleProvider,
                account.id,
                reasonOptionKey,
                onReported)
    }

    /**
     * Activates patching reason into report. Fire and forget.
     */
    private fun patchReason(accountId: Long, reasonOptionKey: String) {
        // Posted without result handling; errors are ignored.
        SupportController.postReport(accountId, reasonOptionKey)?.subscribe({}, {})
    }

    /**
     * Step 3: Confirm if user wants to send a feedback input
     */
    private fun showReportConfirm(
            contextRef: WeakReference<Context>,
            lifecycleProvider: WeakReference<LifecycleProvider<*>>,
            accountId: Long?,
            reasonOptionKey: String,
            onReported: (() -> Unit)?) {
        // If the context is gone, the confirmation is skipped, although the reason was already
        // posted.
        val context = contextRef.get() ?: return

        // The first action ends the flow, and the named action moves on to the text input.
        CDialogDualOption.showDialog(
                context,
                R.drawable.as_page_support_report,
                R.string.support___report___confirm___headline.resToStringNN(
                        context),
                R.string.support___report___confirm___content.resToStringNN(
                        context),
                DialogActionItem(R.string.component___dialog___action__dismiss.resToStringNN(
                        context)) {
                    // The hosting activity is closed only when it is a ModalActivity, but
                    // onReported is invoked in either case.
                    val modalActivity = contextRef.get() as? ModalActivity
                    modalActivity?.close(false)
                    onReported?.invoke()
                },
                action = DialogActionItem(R.string.support___report___confirm___action__contact.resToStringNN(
                        context)) {
                    // Open the input after a short delay on the hosting activity's root view
                    val rootView: View? = (contextRef.get() as? MainActivity)?.rootView
                            ?: (contextRef.get() as? ModalActivity)?.rootView
                    // The input opens 1000 ms later on the root view's queue. If the context is
                    // neither MainActivity nor ModalActivity, rootView is null and the input never
                    // appears.
                    rootView?.postDelayed({
                        showReportInput(
                                contextRef,
                                lifecycleProvider,
                                accountId,
                                reasonOptionKey,
                                onReported)
                    }, 1000)
                },
                cancelable = true)

        // Reset Trigger AppRater
        AppRaterController.resetTrigger()
    }

    /**
     * Step 4: Show input for user to fill in text for contact us form
     */
    private fun showReportInput(
            contextRef: WeakReference<Context>,
            lifecycleProvider: WeakReference<LifecycleProvider<*>>,
            accountId: Long?,
            reasonOptionKey: String,
            onReported: (() -> Unit)?) {
        // Both weak references must still resolve; otherwise the input step is dropped without any
        // message.
        val lifecycle = lifecycleProvider.get() ?: return
        // Unlike the account meta fetch, no subscribeOn is applied here. Results are observed on
        // the main thread, and errors go to an empty handler.
        ContactUsMetaController.getMeta(contextRef.get() ?: return)
                .bindToLifecycle(lifecycle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meta: ContactUsMeta ->
                    val context = contextRef.get()
                    if (context != null) {
                        // Length rules come from the contact form's "message" field. When they are
                        // absent, validateInput falls back to its defaults.
                        val rules = meta.contact_fields?.get("message")?.rules
                        val inputTitle = R.string.support___report___input___headline.resToStringNN(
                                context)

                        // The dialog keeps the strong context it was created with, while its
                        // callbacks read the weak reference again.
                        val inputDialog = CDialogInputTextArea.showDialog(
                                context = context,
                                title = inputTitle,
                                placeholderText = R.string.support___report___input___placeholder.resToStringNN(
                                        context),
                                commitButtonText = R.string.component___dialog___action__send.resToStringNN(
                                        context),
                                cancelAction = { _, _ ->
                                    val modalActivity = contextRef.get() as? ModalActivity
                                    modalActivity?.close(false)
                                    onReported?.invoke()
                                    true
                                },
                                resultListener = { dialog, value ->
                                    val validityValue = validateInput(
                                            context = contextRef.get(),
                                            inputText = value,
                                            dialog = dialog,
                                            title = inputTitle,
                                            rules = rules,
                                            disableErrorState = false)

                                    when (validityValue) {
                                        // resultListener validates with disableErrorState false,
                                        // so on submit the result is VALID or INVALID, never
                                        // UNDEFINED.
                                        Valid.UNDEFINED, Valid.VALID -> {
                                            // The message is sent under the fixed topic "report"
                                            // together with the reason key chosen earlier.
                                            postFeedbackInput(accountId, "report", value, reasonOptionKey)

                                            // The dialog is dismissed, the modal host (if any) is
                                            // closed, and the callback runs, mirroring the cancel
                                            // path.
                                            dialog.dismiss()
                                            val modalActivity = contextRef.get() as? ModalActivity
                                            modalActivity?.close(false)
                                            onReported?.invoke()
                                        }
                                        else -> {
                                            // Do nothing. Just show error
                                        }
                                    }
                                })

                        // Live validation on each text change passes disableErrorState true.
                        // Typing therefore marks the input valid or undefined without setting an
                        // error message, and errors appear only on submit.
                        inputDialog?.setTextListener()?.subscribe { text ->
                            validateInput(
                                    context = context,
                                    inputText = text,
                                    dialog = inputDialog,
                                    title = inputTitle,
                                    rules = rules,
                                    disableErrorState = true)
                        }
                    }
                }, {
                })
    }


    /**
     * Step 5: Posts input as a contact us form
     */
    fun postFeedbackInput(
            accountId: Long?,
            topic: String,
            message: String?,
            reasonOptionKey: String?) {
        // The account id is converted to Int for the form's account_id field, and a null id stays
        // null.
        val intAccountId = accountId?.toInt()
        val form = ContactUsForm(
                topic = topic,
                message = message,
                account_id = intAccountId,
                reason = reasonOptionKey)

        // This is fire and forget: the result is not used and errors are ignored here.
        SupportController.postContactFormObservable(form)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }


    // Util Methods
    fun validateInput(
            context: Context?,
            inputText: String?,
            dialog: CDialogInputTextArea?,
            title: String,
            rules: Rules?,
            disableErrorState: Boolean = false): Valid {
        // Null input is treated as length 0.
        val inputLength = inputText?.length ?: 0

        // Only the first entry of each rule list is used, with defaults of 10 and 1000 characters.
        val minRules = rules?.min_length?.firstOrNull() ?: 10
        val maxRules = rules?.max_length?.firstOrNull() ?: 1000

        // Output based on input length
        val validity = when {
            // The range is inclusive: with the defaults, lengths 10 and 1000 are both VALID.
            inputLength in minRules..maxRules -> {
                Valid.VALID
            }
            // When error display is disabled, an out-of-range length returns UNDEFINED and leaves
            // the dialog's errorMessage untouched.
            disableErrorState -> {
                Valid.UNDEFINED
            }
            else -> {
                // The error text uses the lowercased dialog title as the field name.
                dialog?.errorMessage = (
                        when {
                            inputLength in minRules..maxRules -> ""
                            // An empty input gets the "required" message.
                            inputLength == 0 -> {
                                R.string.api___input___error___required.resToString(context)
                                        ?.format(title.lowerCase())
                            }
                            // With the defaults, a 4-character input falls in 1..9 and gets the
                            // min-length message formatted with 10.
                            inputLength in 1..(minRules - 1) -> {
                                R.string.api___input___error___min_length.resToString(context)
                                        ?.format(title.lowerCase(),
                                                minRules.formatNumber())
                            }
                            else -> {
                                // Any remaining length is above the maximum, for example 1001 with
                                // the defaults, and gets the max-length message formatted with
                                // 1000.
                                R.string.api___input___error___max_length.resToString(context)
                                        ?.format(title.lowerCase(),
                                                maxRules.formatNumber())
                            }
                        })
                Valid.INVALID
            }
        }

        // The dialog receives every outcome, including UNDEFINED from live typing, so its valid
        // state follows the text as it changes.
        dialog?.setValid(validity)

        return validity
    }
}
