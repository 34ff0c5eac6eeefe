/*
 * Event holding only the fresh messages from a newer or preview merge.
 */
package com.main.stores.conversation

data class MessagesAppended(val messages: List<ConversationMessage>) : ConversationEvent
