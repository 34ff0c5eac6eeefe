package com.main.components.actionbars.relationactions

/**
 * Receives the relation actions taken on an account (from the action bar or a closed profile).
 */
interface ICRelationActions {
    fun onInterest(accountId: Long?)
    fun onMessage(accountId: Long?)
    fun onReject(accountId: Long?)
}

/**
 * The actions a profile hands back as its result code (the ordinal); None (0) is a plain close.
 */
enum class MatchActions { None, Interest, Reject, Message }

/**
 * Runs the action whose ordinal is [action]; other codes do nothing.
 */
fun ICRelationActions.onAction(action: Int, accountId: Long?) {
    when (MatchActions.entries.getOrNull(action)) {
        MatchActions.Interest -> onInterest(accountId)
        MatchActions.Reject -> onReject(accountId)
        MatchActions.Message -> onMessage(accountId)
        else -> Unit
    }
}
