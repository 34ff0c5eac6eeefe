/*
 * Shows a screen for writing and sending a message to one account, with a companion entry point
 * that checks connectivity and the account's restriction state before opening it. goToFragment
 * puts the account id in the arguments and hands over the relation-actions delegate; onCreate
 * reads the id, and the view model factory uses it. While the view is STARTED, view model state
 * drives the loading flag, one-time input wiring and participant rendering. View model events lead
 * either to the success path (clear the draft, close, notify the delegate) or to error dialogs.
 * Back press asks for confirmation while a send is in flight and otherwise stores the unsent draft
 * in TempMessageCache.
 */
package com.main.pages.feature.message

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.errors.isOfflineException
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.components.actionbars.relationactions.ICRelationActions
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialog.CDialogSuper
import com.main.controllers.Router
import com.main.controllers.conversation.ConversationValidator
import com.main.controllers.conversation.TempMessageCache
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.MessageFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.nonBlank
import com.main.devutilities.extensions.resToString
import com.main.di.AppModule
import com.main.enums.APIErrors
import com.main.enums.BenefitType
import com.main.enums.ScrollEvent
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.extensions.models.isRx
import com.main.modelsapi.APIValidationError
import com.main.pages.BaseFragment
import com.main.pages.editprofile.views.portrait.controllers.EditPortraitController
import com.main.pages.feature.conversation.views.RestrictedSection.RestrictionType
import com.main.pages.feature.match.MatchFragment
import com.main.pages.feature.message.views.MessageViewWrapperRxBuilder
import com.main.pages.feature.message.views.MessageViewWrapperTxBuilder
import kotlinx.coroutines.launch
import com.main.devutilities.extensions.bindToLifecycle

class TxMessageFragment : BaseFragment<MessageFragmentBinding>(R.layout.message_fragment) {
    override val TAG: String = "TxMessage"
    /**
     * Built only in setupInContinuedState, and only when a context is available, so it stays null
     * for accounts with no earlier messages.
     */
    private var adapter: GroupieRecyclerViewAdapter? = null
    /**
     * Kept only in memory, not in the arguments bundle. It is set by setup() from goToFragment,
     * and onMessage is skipped when it is null.
     */
    private var actionsDelegate: ICRelationActions? = null
    /**
     * Null until a participant is rendered, then true for a conversation with history and false
     * for a new one. resetError treats null like false.
     */
    private var isInContinuedState: Boolean? = null
    /**
     * The last account rendered. A non-null value enables the send button and lets sendMessage and
     * the back-press draft saving proceed.
     */
    private var participant: AccountModel? = null
    /**
     * Stays 0 until onCreate copies it from the "account_id" argument. The view model factory and
     * TempMessageCache keys depend on it.
     */
    private var accountId: Long = 0
    /**
     * When true, back press skips the "still sending" confirmation. It is set just before each
     * programmatic close.
     */
    private var forceClose: Boolean = false
    /**
     * Guards setupInputOnce so listeners and subscriptions are attached once per fragment
     * instance, not on every state emission.
     */
    private var isSetup: Boolean = false

    /**
     * The factory reads accountId when the view model is first accessed, so that access must come
     * after onCreate has set the id.
     */
    private val viewModel: TxMessageViewModel by viewModels {
        AppModule.instance.getTxMessageViewModel(accountId)
    }

    override fun bind(view: View) = MessageFragmentBinding.bind(view)!!

    override val scrollableContent: View?
        get() = bindingOrNull?.conversationWidgetRecyclerView

    /**
     * While a send is loading and no forced close is pending, shows a confirm dialog and consumes
     * the press. If a dialog is already showing, it only consumes the press so dialogs do not
     * stack. Otherwise it saves the draft, hides the keyboard and lets the base class handle the
     * press.
     */
    override fun handlesOnBackPressed(): Boolean {
        if (binding.inputFormSection.isLoading && !forceClose) {
            if (CDialogSuper.isShowing()) return true

            val ctx = context
            CDialogDualOption.showDialog(ctx,
                null,
                R.string.feature___message___confirm__headline.resToString(ctx),
                R.string.feature___message___confirm__content.resToString(ctx),
                DialogActionItem(R.string.feature___message___confirm__action__cancel.resToString(ctx), null),
                null,
                DialogActionItem(R.string.feature___message___confirm__action__confirm.resToString(ctx), {
                    // Setting the flag first makes the re-issued back press below fall through to
                    // the normal path instead of reopening this dialog.
                    forceClose = true
                    // Posted so that the back press runs after the dialog's click callback has
                    // returned.
                    binding.inputFormSection.post {
                        activity?.onBackPressed()
                    }
                }))

            return true
        }

        // The draft is cached only if a participant has been loaded and the text is not empty
        // after nonBlank().
        val message = binding.inputFormSection.messageText?.nonBlank()
        if (participant != null && !message.isNullOrEmpty()) {
            TempMessageCache.putMessage(accountId, message)
        }

        context?.asBaseFragmentActivity()?.showKeyboard(false)

        return super.handlesOnBackPressed()
    }

    /**
     * The two collectors run in parallel while the view is at least STARTED. They are cancelled on
     * stop and relaunched on the next start.
     */
    override fun onAfterViews() {
        binding.inputFormContainer.applyKeyboardInsets()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountId = requireArguments().getLong("account_id")
    }

    /**
     * Modal touch handling is disabled only while this fragment is resumed and restored when it
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        (context as? ModalActivity)?.setModalTouchEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        (context as? ModalActivity)?.setModalTouchEnabled(false)
        // Recomputes the send button so it matches the current text and participant after
        // returning to the screen.
        setSendButtonState()
    }

    /**
     * Must be called before the fragment is shown; goToFragment does so right after creating it.
     */
    fun setup(delegate: ICRelationActions) {
        actionsDelegate = delegate
    }

    /**
     * A 403 maps the error name to a dialog. Account-level denials (portrait, banned, inactive,
     * blocks) close the screen when accepted, while disallow, membership, moderation and
     * daily-limit denials keep it open. Example: AccountBanned shows the banned dialog, clears the
     * inputs, and accepting sets forceClose and goes back. A 422 is shown as a field validation
     * message; any other status goes to the generic API error notification.
     */
    private fun handlePostMessageError(httpError: BackendException) {
        if (httpError.statusCode == 403) {
            when (httpError.toApiError().errorName) {
                APIErrors.AccountPortraitRequired.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.edit___portrait_restriction___content__required,
                        dismissOnAction = true,
                        finishOnDismiss = true
                    )

                APIErrors.AccountBanned.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.feature___conversation___restricted___banned,
                        dismissOnAction = true,
                        finishOnDismiss = true
                    )

                APIErrors.AccountInactive.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.feature___conversation___restricted___inactive,
                        dismissOnAction = true,
                        finishOnDismiss = true
                    )

                APIErrors.AccountDisallow.apiName ->
                    postMessageDenied(
                        R.string.error___headline,
                        R.string.feature___conversation___restricted___gender,
                        dismissOnAction = true,
                        finishOnDismiss = false
                    )

                APIErrors.AccountBlockRX.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.feature___conversation___restricted___block__rx,
                        dismissOnAction = true,
                        finishOnDismiss = true
                    )

                APIErrors.AccountBlockTX.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.feature___conversation___restricted___block__tx,
                        dismissOnAction = true,
                        finishOnDismiss = true
                    )

                APIErrors.MessageRestrictedMembershipStrict.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___membership_strict__headline,
                        R.string.feature___conversation___restricted___membership_strict,
                        dismissOnAction = true,
                        finishOnDismiss = false
                    )

                APIErrors.MessageRestrictedMembershipLimit.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___membership_limit__headline,
                        R.string.feature___conversation___restricted___membership_limit,
                        dismissOnAction = true,
                        finishOnDismiss = false
                    )

                APIErrors.MessageRestrictedModerate.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___moderate__headline,
                        R.string.feature___conversation___restricted___moderate,
                        dismissOnAction = true,
                        finishOnDismiss = false
                    )

                APIErrors.MessageRestrictedDailyLimit.apiName ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.feature___conversation___restricted___daily_limit,
                        dismissOnAction = true,
                        finishOnDismiss = false
                    )

                else ->
                    postMessageDenied(
                        R.string.feature___conversation___restricted___headline,
                        R.string.error___not__allowed___content,
                        dismissOnAction = true,
                        finishOnDismiss = false
                    )
            }

            // Runs right after the dialog is shown, not when it is accepted, so every 403 discards
            // the typed text.
            binding.inputFormSection.clearInputs()
            return
        }

        if (httpError.statusCode == 422) {
            postMessageFailed(httpError.toValidationError())
            return
        }

        ErrorUtility.parseApiErrorWithNotification(httpError.apiResponse)
    }

    private fun onEvent(event: TxMessageEvent) {
        when (event) {
            is TxMessageEvent.Sent -> onMessageSent()
            is TxMessageEvent.SendFailed -> onSendFailed(event.error)
        }
    }

    /**
     * forceClose is set before onBackPressed so that back handling skips the confirmation even if
     * the loading flag is still on. The draft is removed so it is not restored next time. The
     * delegate is notified after the close has been requested.
     */
    private fun onMessageSent() {
        forceClose = true
        TempMessageCache.removeMessage(accountId)
        binding.inputFormSection.clearInputs()
        activity?.onBackPressed()
        actionsDelegate?.onMessage(accountId)
    }

    /**
     * Backend errors go through status-code handling; other errors pick an offline or a server
     * dialog. Both pass false for the close flags, so accepting only dismisses the dialog and the
     * text stays.
     */
    private fun onSendFailed(error: Throwable) {
        when (error) {
            is BackendException -> handlePostMessageError(error)
            else -> when {
                error.isOfflineException() ->
                    postMessageDenied(
                        R.string.error___headline,
                        R.string.error___offline___content,
                        dismissOnAction = false,
                        finishOnDismiss = false
                    )

                else ->
                    postMessageDenied(
                        R.string.error___headline,
                        R.string.error___server___content,
                        dismissOnAction = false,
                        finishOnDismiss = false
                    )
            }
        }
    }

    /**
     * The loading flag is applied on every emission before any early return. A missing participant
     * shows the not-found dialog and stops. A null participant waits for a later emission. An
     * account equal to the one already rendered is skipped, so repeated states do not rebuild the
     * list.
     */
    private fun onStateChanged(state: TxMessageUiState) {
        binding.inputFormSection.setLoading(state.isSending)

        if (state.participantMissing) {
            showAccountNotFound()
            return
        }

        val account = state.participant ?: return
        if (!isSetup) {
            isSetup = true
            setupInputOnce()
        }

        if (account == participant) return

        renderParticipant(account)
    }

    /**
     * The screen closes on accept only when both flags are true; dismissOnAction alone has no
     * effect here.
     */
    private fun postMessageDenied(
        errorHeadline: Int,
        errorMessage: Int,
        dismissOnAction: Boolean,
        finishOnDismiss: Boolean,
    ) {
        showAccessDeniedDialog(context, errorHeadline, errorMessage, {
            if (dismissOnAction && finishOnDismiss) {
                forceClose = true
                activity?.onBackPressed()
            }
        })
    }

    /**
     * Only the first invalid entry is used. If no entry is invalid, the message stays empty and
     * showError is still called, which hides the overlay text.
     */
    private fun postMessageFailed(errors: APIValidationError) {
        var errorMessage = ""
        errors.errors?.entries?.firstOrNull { !it.value.valid }?.let { (key, value) ->
            errorMessage = "${value.error_message}"
            // An error on the "content" field also marks the message input as inactive.
            if (key == "content") {
                binding.inputFormSection.setMessageActive(false)
            }
        }

        showError(errorMessage)
    }

    /**
     * A non-empty messages_latest selects the history view; null or empty selects the
     * new-conversation overlay.
     */
    private fun renderParticipant(account: AccountModel) {
        this.participant = account

        val messages = account.messages_latest
        if (!messages.isNullOrEmpty()) {
            setupInContinuedState(account, messages)
        } else {
            setupInNewState(account)
        }

        setSendButtonState()
    }

    /**
     * Called on every text change. The overlay text is restored only outside the history view,
     * since showError hides it there too.
     */
    private fun resetError() {
        if (isInContinuedState != true) {
            binding.messageOverlayTextContainer.visibility = View.VISIBLE
        }

        binding.inputFormSection.resetFormError()
        setSendButtonState()
    }

    /**
     * Returns silently when InputCoordinator blocks clicks, when no participant is loaded, or when
     * hard validation fails; the failing validation shows its own error.
     */
    private fun sendMessage() {
        if (!InputCoordinator.isClickable) return
        if (participant == null) return

        val message = binding.inputFormSection.messageText.orEmpty()
        if (!validateInputFields(true)) return

        viewModel.onSendClicked(message)
    }

    /**
     * Enabled state depends on both a loaded participant and ConversationValidator accepting the
     * current text.
     */
    private fun setSendButtonState() {
        binding.inputFormSection.setSendButtonState(
            participant != null,
            ConversationValidator.isMessageValid(binding.inputFormSection.messageText.toString())
        )
    }

    /**
     * Each message becomes a row: received ones (isRx) use the Rx builder and the rest use the Tx
     * builder, both built with the same account.
     */
    private fun setupInContinuedState(account: AccountModel?, messages: List<MessageModel>) {
        isInContinuedState = true
        // isInContinuedState is set before this null check, so it becomes true even when there is
        // nothing to render.
        if (account == null) return

        binding.nameTextView.text = account.name

        context?.let { ctx ->
            adapter = GroupieRecyclerViewAdapter(
                ctx,
                ArrayList(
                    messages.map {
                        if (it.isRx) {
                            MessageViewWrapperRxBuilder(account, it)
                        } else {
                            MessageViewWrapperTxBuilder(account, it)
                        }
                    }
                )
            )
            binding.conversationWidgetRecyclerView.adapter = adapter
        }

        binding.nameView.visibility = View.VISIBLE
        // The list is scrolled and made visible after its adapter is attached.
        showScrollView()

        binding.conversationWidgetRecyclerView.apply {
            // Holds the last edge state, captured by the listener, so the border animates only
            // when the state changes and not on every scroll callback.
            var currentScrollEvent: ScrollEvent? = null

            // The bottom border is hidden once the list is scrolled to its end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val canScrollDown = canScrollVertically(1)
                    val canScrollUp = canScrollVertically(-1)

                    when {
                        // Top edge: the list cannot scroll up but can scroll down, so the border
                        // is shown at half alpha.
                        currentScrollEvent != ScrollEvent.START && !canScrollUp && canScrollDown -> {
                            currentScrollEvent = ScrollEvent.START
                            animateBottomBorder(0.5f)
                        }

                        currentScrollEvent != ScrollEvent.END && canScrollUp && !canScrollDown -> {
                            currentScrollEvent = ScrollEvent.END
                            animateBottomBorder(0.0f)
                        }

                        // Middle: the list can scroll both ways. Example: moving from the end back
                        // toward the top changes END to CENTER and fades the border back to 0.5.
                        currentScrollEvent != ScrollEvent.CENTER && canScrollUp && canScrollDown -> {
                            currentScrollEvent = ScrollEvent.CENTER
                            animateBottomBorder(0.5f)
                        }
                    }
                }
            })
        }
    }

    /**
     * Fills the overlay's format string with the account name; if the resource lookup returns
     * null, the text is set to null.
     */
    private fun setupInNewState(account: AccountModel) {
        isInContinuedState = false

        binding.messageOverlayContent.text =
            R.string.feature___message___content.resToString(context)?.let { string ->
                String.format(string, account.name)
            }

        binding.messageOverlayTextContainer.visibility = View.VISIBLE
    }

    /**
     * Wires input callbacks once. The cached draft is restored before the text watcher is
     * attached, which happens after it.
     */
    private fun setupInputOnce() {
        binding.inputFormSection.setup(true)
        binding.inputFormSection.requestInputFocus()
            .subscribe({ focused ->
                if (!focused) {
                    // When the input does not take focus, whatever view holds focus in the
                    // activity gives it up.
                    activity?.currentFocus?.clearFocus()
                }
            }, {})

        val message = TempMessageCache.getMessage(accountId)
        if (message != null) {
            binding.inputFormSection.setMessageText(message)
        }

        // Subscriptions are tied to this fragment's lifecycle via bindToLifecycle. Any text change
        // clears the shown error and refreshes the send button.
        binding.inputFormSection.setMessageTextWatcher()
            ?.bindToLifecycle(this)
            ?.subscribe {
                resetError()
            }

        binding.inputFormSection.setMessageFocusListener()
            ?.bindToLifecycle(this)
            ?.subscribe({ focused ->
                binding.inputFormSection.setMessageSelected(focused)
                // Leaving a non-empty field runs soft validation; an empty field is not checked on
                // blur.
                if (!focused && !binding.inputFormSection.messageText.isNullOrEmpty()) {
                    validateInputFields(false)
                }
            }, { it.printStackTrace() })

        binding.inputFormSection.setOnSendListener {
            sendMessage()
        }
        stopProgress()

        // Tapping the overlay outside the form leaves the screen through the normal back handling,
        // including the draft save.
        binding.messageOverlayContainer.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Has no effect if the context is not a BaseFragmentActivity. Accepting the dialog sends a
     * back press to the host activity.
     */
    private fun showAccountNotFound() {
        val hostAct = context?.asBaseFragmentActivity() ?: return
        CDialogInfo.showDialog(hostAct,
            null,
            R.string.error___headline.resToString(hostAct),
            null,
            R.string.component___dialog___action__accept.resToString(hostAct),
            {
                hostAct.onBackPressed()
            })
    }

    /**
     * INVISIBLE hides the overlay text but keeps its layout space while the form shows the error.
     */
    private fun showError(errorMessage: String?) {
        if (errorMessage == null) return

        binding.messageOverlayTextContainer.visibility = View.INVISIBLE
        binding.inputFormSection.showError(errorMessage)
    }

    /**
     * The scroll and border reset are posted so they run after the list has been laid out;
     * visibility changes immediately.
     */
    private fun showScrollView() {
        binding.conversationWidgetRecyclerView.post {
            binding.conversationWidgetRecyclerView.scrollToPosition(0)
            animateBottomBorder(0.0f)
        }
        binding.conversationWidgetRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Hard validation is used on send and soft validation on blur. On failure, it shows the
     * message and sets the input's active state from the result; it returns the validity either
     * way.
     */
    private fun validateInputFields(hardValidation: Boolean): Boolean {
        val validation = ConversationValidator.validateInputFields(
            context,
            binding.inputFormSection.messageText.orEmpty(),
            hardValidation
        )

        if (!validation.isValid) {
            showError(validation.resultMessage)
            binding.inputFormSection.setMessageActive(validation.messageActive)
        }

        return validation.isValid
    }

    /**
     * Cancels any running animation on the border and fades it to the given alpha over 100 ms.
     */
    fun animateBottomBorder(alpha: Float) {
        binding.bottomBorder.animation?.cancel()
        binding.bottomBorder.animate()
            ?.setDuration(100)
            ?.alpha(alpha)
            ?.start()
    }

    companion object {
        /**
         * Returns the fragment only when it was opened. If the device is offline or the account
         * has any restriction, the user gets a dialog or is navigated elsewhere, and null is
         * returned.
         */
        fun goToFragment(
            activity: BaseFragmentActivity<*>,
            delegate: ICRelationActions,
            account: AccountModel,
        ): TxMessageFragment? {
            when {
                !ServiceGenerator.isConnected() -> {
                    CDialogInfo.showOfflineDialog(activity)
                    return null
                }
            }

            when (RestrictionType.getState(account)) {
                RestrictionType.NotRestricted -> Unit

                RestrictionType.PortraitRequired -> {
                    // The dialog's action sends MainActivity to the "portrait" step and closes a
                    // ModalActivity with "portrait". Other host types do nothing.
                    EditPortraitController.showPortraitRequiredDialog(activity) {
                        when (activity) {
                            is MainActivity ->
                                Router.navigateToStep(activity, "portrait")

                            is ModalActivity ->
                                activity.close(false, "portrait")
                        }
                    }
                    return null
                }

                RestrictionType.Banned -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___headline,
                        errorMessage = R.string.feature___conversation___restricted___banned,
                    )
                    return null
                }

                RestrictionType.Inactive -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___headline,
                        errorMessage = R.string.feature___conversation___restricted___inactive,
                    )
                    return null
                }

                RestrictionType.Gender -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___headline,
                        errorMessage = R.string.feature___conversation___restricted___gender,
                    )
                    return null
                }

                RestrictionType.BlockRx -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___headline,
                        errorMessage = R.string.feature___conversation___restricted___block__rx,
                    )
                    return null
                }

                RestrictionType.BlockTx -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___headline,
                        errorMessage = R.string.feature___conversation___restricted___block__tx,
                    )
                    return null
                }

                RestrictionType.MembershipStrict,
                RestrictionType.MembershipLimit -> {
                    // Both membership restrictions go to checkout for the Message benefit instead
                    // of showing a dialog.
                    Router.navigateToCheckout(activity, account, BenefitType.Message, MatchFragment::class.java)
                    return null
                }

                RestrictionType.DailyLimit -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___headline,
                        errorMessage = R.string.feature___conversation___restricted___daily_limit,
                    )
                    return null
                }

                RestrictionType.Moderate -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.feature___conversation___restricted___moderate__headline,
                        errorMessage = R.string.feature___conversation___restricted___moderate,
                    )
                    return null
                }

                else -> {
                    showAccessDeniedDialog(
                        context = activity,
                        errorHeadline = R.string.error___headline,
                        errorMessage = R.string.error___server___content,
                    )
                    return null
                }
            }

            // The "account_id" key must match the one read in onCreate. setup runs before the
            // transaction is begun, so the delegate is in place first.
            return TxMessageFragment().apply {
                arguments = bundleOf("account_id" to account.id)
            }.also {
                it.setup(delegate)
                activity.beginTransactionTo(it, R.id.fragmentPlaceholder)
            }
        }

        /**
         * Shared by the companion checks and postMessageDenied. onAccept is optional and runs when
         * the accept action is chosen.
         */
        private fun showAccessDeniedDialog(context: Context?, @StringRes errorHeadline: Int, @StringRes errorMessage: Int, onAccept: Runnable? = null) {
            CDialogInfo.showDialog(
                context,
                null,
                errorHeadline.resToString(context),
                errorMessage.resToString(context),
                R.string.component___dialog___action__accept.resToString(context),
                onAccept,
            )
        }
    }
}
