/*
 * Holds four durations as whole milliseconds; only SHORT (300000) and MEDIUM (900000) are public.
 */
package com.main.stores.account

import kotlin.time.Duration.Companion.minutes

object AccountTTL {

    val SHORT = 5.minutes.inWholeMilliseconds
    val MEDIUM = 15.minutes.inWholeMilliseconds
    private val LONG = 60.minutes.inWholeMilliseconds
    private val VERY_LONG = 240.minutes.inWholeMilliseconds
}
