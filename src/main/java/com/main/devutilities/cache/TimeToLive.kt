package com.main.devutilities.cache

/**
 * How long cached data stays valid, in milliseconds (see [Cache.validate]).
 */
object TimeToLive {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE

    val accountMeta = 24 * HOUR
    val profileMeta = 24 * HOUR
    val descriptionMeta = 24 * HOUR
    val support = 24 * HOUR
    val relations = 5 * MINUTE
    val subscription = 5 * MINUTE
    val transaction = 5 * MINUTE
}
