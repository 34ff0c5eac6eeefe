package com.main.stores.conversation

/**
 * Change event carrying the new version of one message already in the thread.
 */
data class MessageChanged(val message: ConversationMessage) : ConversationEvent
