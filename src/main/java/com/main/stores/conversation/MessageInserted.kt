package com.main.stores.conversation

/**
 * Change event for one message added to the thread (sent or optimistic).
 */
data class MessageInserted(val message: ConversationMessage) : ConversationEvent
