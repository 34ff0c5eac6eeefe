package com.main.outbox

import com.main.workflows.account.TxAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.ea4
import unnamed.h52
import unnamed.o52
import unnamed.s52
import unnamed.t42
import unnamed.w42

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
        val patch: o52,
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
 * Convert a map into an [o52]. Booleans become JSON bools; numbers stay
 * numeric; everything else stringifies.
 */
internal fun Map<String, Any>.toJsonObject(): o52 =
    o52(
        mapValues { (_, value) ->
            when (value) {
                is Boolean -> h52(value, false, null)
                is Number -> w42.a(value)
                else -> w42.b(value.toString())
            }
        },
    )

/**
 * Convert a stored [o52] back into a plain map. Non-primitive values are
 * skipped; quoted strings stay strings, other primitives are tried as
 * boolean, then long, then one further parse, before falling back to
 * their raw content.
 */
internal fun o52.toPatchMap(): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    for ((key, value) in c) {
        // Entries whose value is not an s52 are dropped, so the result can have fewer keys than
        // the stored object.
        val s = value as? s52 ?: continue
        // Branch order decides the value's type: the first check that matches wins, and later
        // parses are not tried.
        map[key] = when {
            s.c() -> s.b()
            w42.d(s) != null -> w42.d(s)!!
            else -> {
                val asLong = try {
                    // Only a t42 counts as "not this type" and falls through; any other exception
                    // escapes the whole conversion.
                    w42.g(s)
                } catch (e: t42) {
                    null
                }
                when {
                    asLong != null -> asLong
                    // Every s52 entry still gets a value here, falling back to its raw content.
                    ea4.p0(s.b()) != null -> ea4.p0(s.b())!!
                    else -> s.b()
                }
            }
        }
    }
    return map
}
