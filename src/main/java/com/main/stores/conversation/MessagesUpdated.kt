/*
 * Event holding the full list when no messages were added but history or the read cursor changed.
 */
package com.main.stores.conversation

data class MessagesUpdated(val messages: List<ConversationMessage>) : ConversationEvent
