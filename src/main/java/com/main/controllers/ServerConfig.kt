package com.main.controllers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Values from Firebase Remote Config (defaults in R.xml.remote_config_defaults), read on each call.
 */
object ServerConfig {
    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /** Swipes before the first ad on the match deck. */
    val adsMatchOccurencyInitial: Int
        get() = remoteConfig.getLong("ads_match_occurency_initial").toInt()

    /** Swipes between later ads. */
    val adsMatchOccurencyRateSubsequent: Int
        get() = remoteConfig.getLong("ads_match_occurency_rate_subsequent").toInt()

    /** Swipes before the first location prompt on the match deck. */
    val locationMatchOccurencyInitial: Int
        get() = remoteConfig.getLong("location_match_occurency_initial").toInt()

    /** Minutes before the location prompt may show again. */
    val locationMatchOccurencyRateSubsequent: Int
        get() = remoteConfig.getLong("location_match_occurency_rate_subsequent").toInt()

    val contentSuccessVisible: Boolean
        get() = remoteConfig.getBoolean("content_success_visible")
}
