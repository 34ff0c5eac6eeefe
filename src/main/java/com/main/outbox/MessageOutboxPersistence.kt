/*
 * Wraps pending message mutations for serialization, and entries has no default, so decoding
 * requires that key.
 */
package com.main.outbox

import kotlinx.serialization.Serializable

@Serializable
internal data class MessageOutboxPersistence(
    val entries: List<PendingMessageMutation>,
)
