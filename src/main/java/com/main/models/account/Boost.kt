/*
 * Derives the boost widget's visibility and state from the remaining boost count and the boost end
 * date; getBoostState ranks an active boost above an unused count.
 */
package com.main.models.account

import io.realm.RealmObject
import java.util.Date

open class Boost() : RealmObject() {
    open var account_id: Int = 0
    open var boost_left: Int? = null
    open var boost_end_at: Date? = null
    open var promote_boost: Boolean? = null
    open var is_boostable: Boolean = false

    fun canConsumeBoost(): Boolean {
        return (boost_left ?: 0) > 0
    }

    fun canTriggerCheckoutBoost(): Boolean {
        return is_boostable
    }

    fun hasBoostActive(): Boolean {
        // Compares against the current time on every call, so the result changes once the end date
        // passes.
        return boost_end_at != null && boost_end_at!!.after(Date())
    }

    fun shouldShowBoostWidget(): Boolean {
        return canTriggerCheckoutBoost() || hasBoostActive()
    }

    fun getBoostState(): BoostState {
        // With a future end date and boost_left 0 the state is Active; with a past end date and
        // boost_left 2 it is Inactive; with a null or zero count it is Empty.
        return when {
            hasBoostActive() -> BoostState.Active
            canConsumeBoost() -> BoostState.Inactive
            else -> BoostState.Empty
        }
    }

    companion object {
        const val API_RESOURCE_NAME = "boost"
    }
}
