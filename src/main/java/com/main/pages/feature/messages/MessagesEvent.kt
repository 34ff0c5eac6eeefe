/*
 * One-off signals: a read-all request failed, or the list should scroll to top.
 */
package com.main.pages.feature.messages

sealed interface MessagesEvent {
    data object ReadAllFailed : MessagesEvent
    data object ScrollListToTop : MessagesEvent
}
