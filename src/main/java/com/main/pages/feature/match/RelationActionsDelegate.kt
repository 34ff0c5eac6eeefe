/*
 * Forwards relation-action callbacks to MatchViewModel, logging each call first and passing on
 * only non-null account ids.
 */
package com.main.pages.feature.match

import com.main.components.actionbars.relationactions.ICRelationActions

// Delegate for relation actions
class RelationActionsDelegate(
    private val vm: MatchViewModel,
    private val log: (String) -> Unit,
) : ICRelationActions {
    /**
     * A null id is still logged but then dropped, so the view model is not called.
     */
    override fun onInterest(accountId: Long?) {
        log("RelationActionsDelegate.onInterest $accountId")
        accountId?.let(vm::onLikeClicked)
    }

    override fun onMessage(accountId: Long?) {
        log("RelationActionsDelegate.onMessage $accountId")
        accountId?.let(vm::onMessageRequestSent)
    }

    override fun onReject(accountId: Long?) {
        log("RelationActionsDelegate.onReject $accountId")
        accountId?.let(vm::onRejectClicked)
    }
}
