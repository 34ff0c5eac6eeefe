package com.main.repository

import java.util.concurrent.ConcurrentHashMap

/**
 * A per-key retry gate: after a failure is recorded for a key, further attempts for it are
 * held back until [cooldownMs] has passed.
 */
class RequestPacer(private val cooldownMs: Long = 3000L) {
    private val failedAt = ConcurrentHashMap<String, Long>()

    /** True when [key] has no recent failure on record (never failed, or its cooldown elapsed). */
    fun shouldAttempt(key: String): Boolean =
        System.currentTimeMillis() - (failedAt[key] ?: 0L) >= cooldownMs

    /** Starts [key]'s cooldown. */
    fun recordFailure(key: String) {
        failedAt[key] = System.currentTimeMillis()
    }

    /** Clears [key]'s cooldown. */
    fun recordSuccess(key: String) {
        failedAt.remove(key)
    }

    companion object
}
