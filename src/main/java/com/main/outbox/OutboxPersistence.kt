package com.main.outbox

import kotlinx.serialization.Serializable

/**
 * Outbox-internal wrapper; a missing entries key fails decoding rather than yielding empty.
 */
@Serializable
internal data class OutboxPersistence(
    val entries: List<PendingMutation>,
)
