package com.main.stores.conversation

/**
 * Change event for a thread whose messages were all removed.
 */
data object MessagesCleared : ConversationEvent
