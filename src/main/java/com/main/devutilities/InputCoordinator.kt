package com.main.devutilities

import android.os.SystemClock

/**
 * Guards taps against double triggering: a read returns true only when the last accepted tap is
 * long enough ago, and then counts as the new accepted tap.
 */
object InputCoordinator {
    private const val SHORT_MS = 500L
    private const val LONG_MS = 1_000L
    private var lastClickAt = 0L

    val isClickable: Boolean
        get() = accept(SHORT_MS)

    val isClickableLong: Boolean
        get() = accept(LONG_MS)

    @Synchronized
    private fun accept(interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < interval) return false
        lastClickAt = now
        return true
    }
}
