/*
 * Event holding the fresh messages from an older chunk, which may be empty.
 */
package com.main.stores.conversation

data class MessagesPrepended(val messages: List<ConversationMessage>) : ConversationEvent
