package com.main.stores.conversation

import kotlinx.serialization.Serializable

/**
 * Serializable representation of one conversation's thread state.
 */
@Serializable
internal data class ThreadPersistence(
    val messages: List<PersistedMessage>,
    val lastSeen: Long,
    val hasOlderHistory: Boolean? = null,
    val syncedUpTo: Long = 0L,
)
