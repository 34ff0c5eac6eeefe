package com.main.outbox

import com.main.workflows.account.TxAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.long

/**
 * One pending outbox mutation.
 */
@Serializable
sealed interface PendingMutation {

    /** Key under which pending mutations are merged. */
    val mergeKey: String

    /**
     * Pending change to an account's fields.
     *
     *  - [patch] holds the changed fields as stored JSON.
     *
     *  - [actions] carries the actions recorded alongside the field changes.
     *
     *  - [matchAlertShown] records whether the match alert was already shown.
     */
    @Serializable
    @SerialName("relation_patch")
    data class RelationPatch(
        val accountId: Long,
        val patch: JsonObject,
        val actions: List<TxAction> = emptyList(),
        val matchAlertShown: Boolean = false,
        /**
         * Number of attempts made so far; defaults to 0.
         */
        val attempts: Int = 0,
    ) : PendingMutation {
        /**
         * All patches for one account share a key, so accountId 42 always merges under
         * "relation:42".
         */
        override val mergeKey: String
            get() = "relation:$accountId"
    }
}

/**
 * Convert a map into a [JsonObject]. Booleans become JSON bools; numbers stay
 * numeric; everything else stringifies.
 */
internal fun Map<String, Any?>.toJsonObject(): JsonObject =
    JsonObject(
        mapValues { (_, value) ->
            when (value) {
                is Boolean -> JsonPrimitive(value)
                is Number -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        },
    )

/**
 * Convert a stored [JsonObject] back into a plain map. Non-primitive values are
 * skipped; quoted strings stay strings, other primitives are tried as
 * boolean, then long, then one further parse, before falling back to
 * their raw content.
 */
internal fun JsonObject.toPatchMap(): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    for ((key, value) in this) {
        // Entries whose value is not a JsonPrimitive are dropped, so the result can have fewer keys than
        // the stored object.
        val s = value as? JsonPrimitive ?: continue
        // Branch order decides the value's type: the first check that matches wins, and later
        // parses are not tried.
        map[key] = when {
            s.isString -> s.content
            s.booleanOrNull != null -> s.booleanOrNull!!
            else -> {
                val asLong = try {
                    // Only a NumberFormatException counts as "not this type" and falls through; any other exception
                    // escapes the whole conversion.
                    s.long
                } catch (e: NumberFormatException) {
                    null
                }
                when {
                    asLong != null -> asLong
                    // Every JsonPrimitive entry still gets a value here, falling back to its raw content.
                    s.content.toDoubleOrNull() != null -> s.content.toDoubleOrNull()!!
                    else -> s.content
                }
            }
        }
    }
    return map
}
