/*
 * Lists the five action kinds the action bar offers, in declared order.
 */
package com.main.compose.components.actionbar

internal enum class RelationActionsBarAction {
  Undo,
  Reject,
  Message,
  Interest,
  Boost,
}
