/*
 * Shows a single conversation: it collects state and one-off events from a ConversationViewModel
 * while the view is at least STARTED, and renders messages, the toolbar participant and the
 * restriction UI from each state. Messages go to ConversationListAdapter2, where position 0 is the
 * newest row. Scrolling with negative dy near the far end of the list asks the view model for an
 * older page. Before that request the fragment records a scroll anchor, and it restores the anchor
 * once the oldest message key changes. Send attempts are checked locally before they reach the
 * view model, and rejected sends are turned into dialogs or inline form errors.
 */
package com.main.pages.feature.conversation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.AccountModel
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.Router
import com.main.controllers.UserNotifier
import com.main.controllers.account.AccountRelationInterface
import com.main.controllers.conversation.ConversationValidator
import com.main.databinding.ConversationFragment2Binding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.enums.APIErrors
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationType
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.extensions.androidx.core.view.doOnApplyWindowInsets
import com.main.pages.BaseFragment
import com.main.pages.feature.conversation.adapters.ConversationListAdapter2
import com.main.pages.feature.conversation.helpers.ViewChangeScrollHelper
import com.main.pages.feature.conversation.views.RestrictedSection
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.support.contactus.controllers.ReportController
import com.main.stores.conversation.ConversationMessage
import com.main.views.bottomsheetmenu.AppBottomSheetBuilder
import kotlinx.coroutines.launch
import com.jakewharton.rxbinding4.view.layoutChangeEvents
import com.trello.rxlifecycle4.android.FragmentEvent
import java.util.UUID

class ConversationFragment2  : BaseFragment<ConversationFragment2Binding>(R.layout.conversation_fragment2) {
    override val TAG = "Conversation2"

    override val scrollableContent: View?
        get () = bindingOrNull?.recyclerViewChatList

    /**
     * Kept in the arguments bundle so it survives fragment recreation. Reads 0 when the key is
     * absent, and the setter creates a bundle if none exists yet.
     */
    var accountId: Long
        get () = arguments?.getLong("AccountId") ?: 0L
        set(value) { (arguments ?: Bundle()).apply { putLong("AccountId", value) }.also { arguments = it } }

    /**
     * The factory reads accountId on first access, so accountId has to be set before the view
     * model is first touched.
     */
    private val viewModel: ConversationViewModel by viewModels {
        AppModule.instance.getConversationViewModel(accountId)
    }
    private var adapter: ConversationListAdapter2? = null
    private var layoutManager: ConversationLinearLayoutManager? = null
    private var networkChangeListenerId: UUID? = null
    /**
     * Set by a ScrollToBottom event. The next submit callback then scrolls again, after the new
     * rows have landed.
     */
    private var pendingScrollToBottom = false
    /**
     * The clientKey of the message row used as the anchor, paired with the distance from that
     * row's bottom edge to the list's bottom edge. Non-null means an older page has been requested
     * and its restore is still pending.
     */
    private var pendingOlderAnchor: Pair<String, Int>? = null
    /**
     * The oldest message key seen at the previous submit. A different key marks the arrival of an
     * older page.
     */
    private var lastOldestKey: String? = null
    private var lastSubmittedMessages: List<ConversationMessage>? = null
    /**
     * The list's padding from the layout, captured in setupList before any restriction branch
     * changes it. Non-checkout branches restore it.
     */
    private var initialListPaddingBottom = 0
    /**
     * Tracks the previous isSending so that loading and clearing run only on transitions, not on
     * every state.
     */
    private var lastIsSending = false
    private var lastImeBottom = 0
    private var boundParticipant: AccountModel? = null  // drives toolbar name + online state rebind

    override fun bind(view: View): ConversationFragment2Binding {
        return ConversationFragment2Binding.bind(view)
    }

    /**
     * setupList runs before the layout-change subscription because that subscription reads
     * layoutManager at this moment. If setupList returned early for lack of a context, it receives
     * null.
     */
    override fun onAfterViews() {
        super.stopProgress()
        binding.topBar.applySystemBarsPadding(true)
        binding.bottomSection.applyKeyboardInsets()
        binding.conversationCheckoutWidget.applySystemBarsPadding(bottom = true)
        setupList()
        setupInput()
        binding.root.doOnApplyWindowInsets { _, insets -> onApplyImeInsets(insets) }
        with(ViewChangeScrollHelper) {
            binding.recyclerViewChatList.layoutChangeEvents().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnNextWithScroll(binding.recyclerViewChatList, layoutManager)
        }.subscribe()
        val activity = context?.asBaseFragmentActivity()
        // The id stored from any earlier registration is passed back in. The returned id is kept
        // so onDetach can unregister.
        networkChangeListenerId = activity?.addOnNetworkChangeListener(networkChangeListenerId) { connected ->
            viewModel.onConnectivityChanged(connected)
            lifecycle.currentState
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors start each time the view reaches STARTED and are cancelled when it
            // falls below that state, so the UI receives no state while it is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect(::onStateChanged) }
                launch { viewModel.events.collect(::onEvent) }
            }
        }
    }

    /**
     * The stored id is cleared only when the activity reports a successful removal. Otherwise it
     * stays for a later attempt.
     */
    override fun onDetach() {
        super.onDetach()
        networkChangeListenerId?.let { id ->
            (activity?.asBaseFragmentActivity())?.let { if (it.removeOnNetworkChangeListener(id)) networkChangeListenerId = null }
        }
    }

    override fun onPause() { super.onPause(); viewModel.onPause() }
    /**
     * Refreshes the send button from whatever text is currently in the field before the view model
     * resumes.
     */
    override fun onResume() { super.onResume(); setSendButtonState(); viewModel.onResume() }

    override fun onTransitionEnd() {
        // Posted so that the scroll runs after the pending layout pass.
        binding.recyclerViewChatList.post { scrollToBottom() }
    }

    private fun onEvent(event: ConversationUiEvent) {
        when (event) {
            is ConversationUiEvent.ScrollToBottom -> { if (!event.animate && !isNearBottom()) return; scrollToBottom(); pendingScrollToBottom = true }
            is ConversationUiEvent.SendRejected -> onSendRejected(event.error)
        }
    }

    /**
     * Anything that is not a BackendException gets the generic server-error dialog. Backend errors
     * are split by HTTP status.
     */
    private fun onSendRejected(error: Throwable) {
        val ex = error as? BackendException
        if (ex == null) {
            CDialogInfo.showDialog(
                context = context,
                title = R.string.error___headline.resToString(context),
                content = R.string.error___server___content.resToString(context),
                buttonText = R.string.component___dialog___action__accept.resToString(context),
            )
            return
        }
        when (ex.statusCode) {
            403 -> {
                // Maps the API error name to a title and body string pair. Names not listed fall
                // back to the generic not-allowed text.
                val (title, body) = when (ex.toApiError().errorName) {
                    APIErrors.AccountPortraitRequired.apiName -> R.string.error___headline to R.string.edit___portrait_restriction___content__required
                    APIErrors.AccountBanned.apiName -> R.string.error___headline to R.string.feature___conversation___restricted___banned
                    APIErrors.AccountInactive.apiName -> R.string.error___headline to R.string.feature___conversation___restricted___inactive
                    APIErrors.AccountDisallow.apiName -> R.string.error___headline to R.string.feature___conversation___restricted___gender
                    APIErrors.AccountBlockRX.apiName -> R.string.error___headline to R.string.feature___conversation___restricted___block__rx
                    APIErrors.AccountBlockTX.apiName -> R.string.error___headline to R.string.feature___conversation___restricted___block__tx
                    APIErrors.MessageRestrictedMembershipStrict.apiName -> R.string.feature___conversation___restricted___membership_strict__headline to R.string.feature___conversation___restricted___membership_strict
                    APIErrors.MessageRestrictedMembershipLimit.apiName -> R.string.feature___conversation___restricted___membership_limit__headline to R.string.feature___conversation___restricted___membership_limit
                    APIErrors.MessageRestrictedModerate.apiName -> R.string.feature___conversation___restricted___moderate__headline to R.string.feature___conversation___restricted___moderate
                    APIErrors.MessageRestrictedDailyLimit.apiName -> R.string.error___headline to R.string.feature___conversation___restricted___daily_limit
                    else -> R.string.error___headline to R.string.error___not__allowed___content
                }
                CDialogInfo.showDialog(
                    context = context,
                    title = title.resToString(context),
                    content = body.resToString(context),
                    buttonText = R.string.component___dialog___action__accept.resToString(context),
                )
            }
            422 -> {
                // Picks the message of the first invalid field entry. If the map is null or every
                // entry is valid, null is passed to showError.
                val msg = ex.errors?.entries?.firstOrNull { !it.value.valid }?.value?.error_message
                binding.inputFormSection.showError(msg)
            }
            else -> ErrorUtility.parseApiErrorWithNotification(ex.apiResponse)
        }
    }

    private fun onStateChanged(state: ConversationUiState) {
        // The full-screen progress shows only while loading with no messages yet. Once messages
        // exist, loading shows as the list footer instead.
        val showProgress = state.isLoading && state.messages.isEmpty()
        binding.progress.visibility = if (showProgress) View.VISIBLE else View.GONE
        if (showProgress) binding.progress.playAnimation() else binding.progress.cancelAnimation()

        if (state.isSending != lastIsSending) {
            binding.inputFormSection.setLoading(state.isSending)
            // Runs on a true → false change only, so the inputs clear once per finished send and
            // not on later states.
            if (!state.isSending && lastIsSending) {
                binding.inputFormSection.clearInputs()
            }
            lastIsSending = state.isSending
        }

        // Re-bind toolbar UI when the participant changes.
        if (state.participant != boundParticipant) {
            boundParticipant = state.participant
            binding.toolbarName.text = state.participant?.name
            binding.onlineIcon.setState(state.participant?.online_state)
            adapter?.setParticipant(state.participant)
            // Apply restriction UI: membership restrictions reveal the checkout widget, other restrictions the restricted section.
            applyRestrictionState(state.participant)
        }

        // The footer row shows when older pages remain, or while a reload runs over messages that
        // are already shown.
        val showFooter = state.hasOlder || (state.isLoading && state.messages.isNotEmpty())
        // A threshold of 0 means the newest row itself must be visible. This is read before submit
        // so it reflects the old dataset.
        val wasNearBottom = isNearBottom(0)
        // Oldest message key; a changed key means an older page landed.
        val newOldestKey = state.messages.firstOrNull()?.clientKey
        // Compared before lastSubmittedMessages is overwritten. It gates the re-check for the
        // older-page spinner in the callback below.
        val submitChanged = !state.messages.equals(lastSubmittedMessages)
        lastSubmittedMessages = state.messages
        // The callback runs after the adapter has applied the data. The bottom scroll happens
        // first, then the anchor restore, then lastOldestKey is updated, so the restore compares
        // against the previous key.
        adapter?.submit(state.messages, showFooter, state.lastSeen, state.olderLoadFailed) {
            if (pendingScrollToBottom || wasNearBottom) {
                pendingScrollToBottom = false
                scrollToBottom()
            }
            restoreOlderAnchorIfPageLanded(newOldestKey)
            lastOldestKey = newOldestKey
            // After the dataset updates, re-trigger the older fetch if the progress row is still
            // fully visible; skipped when the messages did not change.
            if (submitChanged) {
                bindingOrNull?.recyclerViewChatList?.post { loadOlderIfSpinnerVisible() }
            }
        }
    }

    /**
     * Applies the right UI for the current restriction state. Three branches:
     *  - [RestrictedSection.RestrictionType.MembershipLimit] / [RestrictedSection.RestrictionType.MembershipStrict]
     *    → CheckoutWidget visible under the list, input + restricted section hidden.
     *  - Other restrictions ([RestrictedSection.RestrictionType.isRestricted] true) except
     *    [RestrictedSection.RestrictionType.PortraitRequired] → input replaced by restricted section.
     *  - None of the above → normal input.
     */
    private fun applyRestrictionState(participant: AccountModel?) {
        // Membership restrictions are checked first, so they win over the general isRestricted
        // branch. PortraitRequired falls through to the normal input.
        val restriction = RestrictedSection.RestrictionType.getState(participant)
        when {
            restriction == RestrictedSection.RestrictionType.MembershipStrict ||
            restriction == RestrictedSection.RestrictionType.MembershipLimit -> {
                if (participant != null) binding.conversationCheckoutWidget.setupWith(participant)
                binding.conversationCheckoutWidget.visibility = View.VISIBLE
                binding.inputFormSection.visibility = View.GONE
                binding.restrictedSection.visibility = View.GONE
                // Bottom padding tracks the widget's measured height. Waits for layout pass.
                binding.conversationCheckoutWidget.post {
                    bindingOrNull?.recyclerViewChatList?.let { list ->
                        val h = binding.conversationCheckoutWidget.measuredHeight
                        list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, h)
                    }
                }
            }
            restriction.isRestricted && restriction != RestrictedSection.RestrictionType.PortraitRequired -> {
                binding.restrictedSection.setup(restriction)
                binding.restrictedSection.visibility = View.VISIBLE
                binding.inputFormSection.visibility = View.GONE
                binding.conversationCheckoutWidget.visibility = View.GONE
                binding.recyclerViewChatList.setPadding(
                    binding.recyclerViewChatList.paddingLeft,
                    binding.recyclerViewChatList.paddingTop,
                    binding.recyclerViewChatList.paddingRight,
                    initialListPaddingBottom,
                )
            }
            else -> {
                binding.inputFormSection.visibility = View.VISIBLE
                binding.restrictedSection.visibility = View.GONE
                binding.conversationCheckoutWidget.visibility = View.GONE
                binding.recyclerViewChatList.setPadding(
                    binding.recyclerViewChatList.paddingLeft,
                    binding.recyclerViewChatList.paddingTop,
                    binding.recyclerViewChatList.paddingRight,
                    initialListPaddingBottom,
                )
            }
        }
    }

    /**
     * Captures the offset of the topmost visible message row, keyed by its clientKey,
     * before an older page is requested.
     */
    private fun captureOlderAnchor() {
        // Only one anchor is held at a time. Repeated near-top triggers before the page lands keep
        // the first capture.
        if (pendingOlderAnchor != null) return
        val lm = layoutManager ?: return
        val listAdapter = adapter ?: return
        val last = lm.findLastVisibleItemPosition()
        val first = lm.findFirstVisibleItemPosition()
        if (last < 0 || first < 0) return
        // Walks from the highest visible position down and takes the first row that has both a
        // message key and a laid-out view. Rows without a key, such as the progress footer, are
        // skipped. For example, list height 1600 and a row bottom of 400 store an offset of 1200.
        for (pos in last downTo first) {
            val key = listAdapter.messageClientKeyAt(pos) ?: continue
            val v = lm.findViewByPosition(pos) ?: continue
            pendingOlderAnchor = Pair(key, binding.recyclerViewChatList.height - v.bottom)
            return
        }
    }

    /**
     * Restores the captured anchor once the oldest key changed, i.e. an older page landed.
     * An unchanged key keeps the anchor pending.
     */
    private fun restoreOlderAnchorIfPageLanded(newOldestKey: String?) {
        val (anchorKey, offset) = pendingOlderAnchor ?: return
        // A null key or an unchanged oldest key means no page arrived yet, so the anchor stays
        // pending.
        if (newOldestKey == null || newOldestKey == lastOldestKey) return
        pendingOlderAnchor = null
        // If the anchored message is no longer in the adapter, the anchor is dropped without
        // scrolling.
        val pos = adapter?.positionOfMessage(anchorKey) ?: -1
        if (pos >= 0) layoutManager?.scrollToPositionWithOffset(pos, offset)
    }

    // Captures the scroll anchor, then requests the older page.
    private fun onScrolledNearTopAndCapture() {
        captureOlderAnchor()
        viewModel.onScrolledNearTop()
    }

    private fun maybeLoadOlder() {
        val lm = layoutManager ?: return
        val last = lm.findLastVisibleItemPosition()
        val total = lm.itemCount
        // Fires within five rows of the end. With 40 items, a last visible position of 35 triggers
        // (35 >= 35) but 34 does not.
        if (last >= total - 5) onScrolledNearTopAndCapture()
    }

    /**
     * Requests the older page when the older-messages progress row is already fully visible.
     */
    private fun loadOlderIfSpinnerVisible() {
        val lm = layoutManager ?: return
        val footerPos = adapter?.olderProgressPosition() ?: -1
        if (footerPos < 0) return
        val last = lm.findLastCompletelyVisibleItemPosition()
        val first = lm.findFirstCompletelyVisibleItemPosition()
        // Requires the footer to lie within the completely visible range, so a partly visible
        // spinner does not trigger.
        if (first <= footerPos && footerPos <= last) onScrolledNearTopAndCapture()
    }

    /**
     * Keeps the chat pinned to the bottom while the keyboard opens, unless the user has
     * scrolled away from the newest messages.
     */
    private fun onApplyImeInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Acts only when the IME inset grows. A keyboard opening from 0 to 800 scrolls, but
        // closing from 800 to 0 does not.
        if (imeBottom > lastImeBottom && isNearBottom(threshold = 3)) {
            binding.recyclerViewChatList.post { scrollToBottom() }
        }
        lastImeBottom = imeBottom
        return insets
    }

    private fun onClickMore() {
        // Returns early when InputCoordinator reports the tap as not clickable.
        if (! InputCoordinator.isClickable) return
        val accountModel = boundParticipant ?: return

        val relationCallback: AccountRelationInterface = object : AccountRelationInterface {
            override val relationTag: String = "profile"
        }

        val context = context ?: return
        activity?.asBaseActivity()?.showKeyboard(false, flag = 2) // hide keyboard

        val bottomSheet = AppBottomSheetBuilder(context)
        // Unmatch is offered only when both rx_relation and tx_relation are at least Interest. A
        // missing relation counts as None.
        if ((accountModel.relation?.rx_relation ?: RelationType.None).largerThanOrEqual(RelationType.Interest) && (accountModel.relation?.tx_relation ?: RelationType.None).largerThanOrEqual(RelationType.Interest)) {
            bottomSheet.addUnmatchItem {
                bottomSheet.dialog.dismiss()
                CDialogDualOption.showUnmatchDialog(context, accountModel) { onUnmatchConfirmed() }
            }
        }
        bottomSheet
            .addReportItem {
                bottomSheet.dialog.dismiss()
                ReportController.showReportDialog(accountModel, this) { onReportConfirmed() }
            }.addBlockItem(accountModel) {
                bottomSheet.dialog.dismiss()
                // The callback passes whether a block actually took effect. Only true closes the
                // pages.
                CDialogDualOption.showBlockDialog(context, accountModel, relationCallback) { onBlockConfirmed(it) }
            }
            .addCancelItem()
            .build()
            .show()
    }

    private fun onUnmatchConfirmed() {
        closeProfileRelatedPages()
    }

    private fun onReportConfirmed() {
        closeProfileRelatedPages()
    }

    private fun onBlockConfirmed(isBlocked: Boolean) {
        if (isBlocked) closeProfileRelatedPages()
    }

    private fun closeProfileRelatedPages() {
        // Does nothing when the view is already gone. The close runs in a posted block so the
        // dialog callback finishes first.
        bindingOrNull?.root?.post {
            val activity = activity
            if (activity is ModalActivity) {
                activity.close()
                return@post
            }

            // Cleans the feed only when the previous fragment is a MainPagerFragment whose current
            // page is a FeedFragment. Back navigation happens either way.
            val feed = (activity?.asBaseFragmentActivity()?.getPreviousFragment() as? MainPagerFragment)
                ?.current as? FeedFragment
            feed?.cleanup(false)
            activity?.onBackPressed()
        }
    }

    /**
     * The newest message sits at position 0, so the list counts as near the bottom while the
     * first visible position is within [threshold].
     */
    private fun isNearBottom(threshold: Int = 3): Boolean {
        // With no layout manager the position counts as 0, so the list is treated as near the
        // bottom.
        val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
        return first <= threshold
    }

    private fun scrollToBottom() {
        // Position 0 holds the newest message. The large offset pushes it as far as the layout
        // manager allows.
        layoutManager?.scrollToPositionWithOffset(0, 99999)
    }

    private fun setSendButtonState() {
        bindingOrNull?.inputFormSection
            ?.setSendButtonState(true, ConversationValidator.isMessageValid(binding.inputFormSection.messageText.orEmpty()))
    }

    private fun setupInput() {
        binding.inputFormSection.setup(false)

        setSendButtonState()
        // Each keystroke clears any shown form error before re-evaluating the send button. The
        // subscription ends at DESTROY.
        binding.inputFormSection.setMessageTextWatcher()?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.subscribe { sequence: CharSequence? -> onInputTextChanged(sequence) }
        // Errors from the focus stream are printed, not rethrown.
        binding.inputFormSection.setMessageFocusListener()?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.subscribe({ hasFocus: Boolean -> onMessageSelected(hasFocus) }, { error: Throwable -> error.printStackTrace() })
        binding.inputFormSection.setOnSendListener { view: View? -> onSendClicked(view) }
    }

    private fun onInputTextChanged(sequence: CharSequence?) {
        binding.inputFormSection.resetFormError()
        setSendButtonState()
    }

    private fun onMessageSelected(selected: Boolean) {
        // Reflect the focus state in the input section.
        binding.inputFormSection.setMessageSelected(selected)

        if (!selected) { // Hide the keyboard on the next main-loop pass once the field loses focus.
            Handler(Looper.getMainLooper()).post {
                activity?.asBaseActivity()?.showKeyboard(false, flag = 2)
            }
        }
    }

    private fun onSendClicked(view: View?) {
        val messageText = binding.inputFormSection.messageText.orEmpty()
        // On failure, validateInputFields has already shown the error, so the view model receives
        // only text that passed validation.
        val ok = validateInputFields()
        if (!ok) return
        viewModel.onSendClicked(messageText)
    }

    private fun validateInputFields(): Boolean {
        val result = ConversationValidator.validateInputFields(context, binding.inputFormSection.messageText.orEmpty(), true)
        if (!result.isValid) {
            binding.inputFormSection.showError(result.resultMessage)
            // After showing the error, it applies the message-active flag from the validation
            // result.
            binding.inputFormSection.setMessageActive(result.messageActive)
            return false
        }
        return true
    }

    private fun setupList() {
        // Without a context the method returns early. adapter and layoutManager then stay null,
        // and the list-related methods that need them return early too.
        val context = context ?: return

        binding.profileContainer.setOnClickListener {
            if (! InputCoordinator.isClickableLong) return@setOnClickListener
            Router.navigateToProfile(context, accountId, null)
        }
        binding.moreButton.setOnClickListener { onClickMore() }

        adapter = ConversationListAdapter2(
            context,
            { clientKey, isOnline ->
                if (isOnline) {
                    showFailedMessageDialog(clientKey)
                } else {
                    UserNotifier.notifyUserWithNoInternetToast(R.string.error___offline___content, 0)
                }
            },
            { onScrolledNearTopAndCapture() },
        )
        layoutManager = ConversationLinearLayoutManager(context, RecyclerView.VERTICAL)
        // Captured before any restriction branch sets a checkout-height padding.
        initialListPaddingBottom = binding.recyclerViewChatList.paddingBottom

        binding.recyclerViewChatList.apply {
            layoutManager = this@ConversationFragment2.layoutManager
            adapter = this@ConversationFragment2.adapter
            // Animations are turned off on the list.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only scrolls with negative dy can start an older-page load.
                    if (dy >= 0) return
                    maybeLoadOlder()
                }
            })
        }
    }

    /**
     * Offers to discard or retry a failed message.
     */
    private fun showFailedMessageDialog(clientKey: String) {
        val context = context ?: return
        // The main action discards the failed message, the cancel action retries it, and plain
        // dismissal does nothing.
        CDialogDualOption.showDialog(
            context = context,
            title = R.string.error___headline.resToStringNN(context),
            content = null,
            action = DialogActionItem(R.string.edit___images___action__delete.resToStringNN(context)) { viewModel.onDiscardFailedMessage(clientKey) },
            dismissAction = {},
            cancelAction = DialogActionItem(R.string.component___dialog___action__retry.resToStringNN(context)) { viewModel.onRetryFailedMessage(clientKey) },
        )
    }

    companion object
}
