/*
 * Round-trips a queued relation patch through OutboxPersistence's JSON serializer and checks the
 * reloaded entry's merge key and values.
 */
package com.main.outbox

import com.main.workflows.account.TxAction
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** A queued relation patch survives the outbox file with its values' types intact. */
class PendingMutationTest {

    @Test
    fun relationPatchKeepsValueTypesThroughTheOutboxFile() {
        // One value of each kind (boolean, integer, string, fraction), so a type lost on any of
        // them would show.
        val patch = mapOf<String, Any?>("tx_block" to true, "rx_new" to 0, "tx_relation_type" to "visit", "score" to 2.5)
        val queued = OutboxPersistence(listOf(PendingMutation.RelationPatch(42L, patch.toJsonObject(), listOf(TxAction.Block))))
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        val reloaded = json.decodeFromString(OutboxPersistence.serializer(), json.encodeToString(OutboxPersistence.serializer(), queued))
        val entry = reloaded.entries.single() as PendingMutation.RelationPatch

        assertEquals("relation:42", entry.mergeKey)
        // Integers come back as Long, so 0 is expected as 0L, while 2.5 stays a Double and true a
        // Boolean.
        assertEquals(mapOf("tx_block" to true, "rx_new" to 0L, "tx_relation_type" to "visit", "score" to 2.5), entry.patch.toPatchMap())
    }
}
