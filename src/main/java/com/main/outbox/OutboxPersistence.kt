package com.main.outbox

import kotlinx.serialization.Serializable

/**
 * File-private wrapper; a missing entries key fails decoding rather than yielding empty.
 */
@Serializable
private data class OutboxPersistence(
    val entries: List<PendingMutation>,
)
