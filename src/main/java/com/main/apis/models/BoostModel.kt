/*
 * Deserialized boost status of an account; the methods derive from it whether a boost runs now,
 * whether one is left, and which state applies.
 */
package com.main.apis.models

import com.main.models.account.BoostState
import com.main.util.DateAsTextSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class BoostModel(
    val account_id: Int = 0,
    val is_boostable: Boolean = false,
    val boost_left: Int?,
    @Serializable(with = DateAsTextSerializer::class) val boost_end_at: Date? = null,
    val promote_boost: Boolean?
) {

    fun canConsumeBoost(): Boolean {
        // A null count is read as zero, so only a positive boost_left allows consuming.
        return (boost_left ?: 0) > 0
    }

    fun canTriggerCheckoutBoost(): Boolean {
        return is_boostable
    }

    fun hasBoostActive(): Boolean {
        return boost_end_at.let { it != null && it.after(Date()) }
    }

    fun shouldShowBoostWidget(): Boolean {
        return canTriggerCheckoutBoost() || hasBoostActive()
    }

    fun getBoostState(): BoostState {
        // A running boost wins: an end date still in the future gives Active even when boost_left
        // is 0.
        return when {
            hasBoostActive() -> BoostState.Active
            canConsumeBoost() -> BoostState.Inactive
            else -> BoostState.Empty
        }
    }

    /** [getBoostState] as the property its Kotlin callers read */
    val boostState: BoostState
        @JvmName("boostStateProperty") get() = getBoostState()

}
