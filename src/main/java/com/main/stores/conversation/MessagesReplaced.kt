/*
 * Event holding the full message list after a load, replace, discard or read change.
 */
package com.main.stores.conversation

data class MessagesReplaced(val messages: List<ConversationMessage>) : ConversationEvent
