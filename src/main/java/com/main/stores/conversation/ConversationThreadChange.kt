/*
 * Pairs the thread snapshot after a store change with the event that caused it.
 */
package com.main.stores.conversation

data class ConversationThreadChange(
    val thread: ConversationThreadModel,
    val event: ConversationEvent,
)
