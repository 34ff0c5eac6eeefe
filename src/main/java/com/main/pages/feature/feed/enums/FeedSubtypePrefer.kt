/*
 * Maps a prefer subtype string to Strict or Few, or to null for anything else; FeedItemType.from
 * turns that null into NotSupported.
 */
package com.main.pages.feature.feed.enums

enum class FeedSubtypePrefer(
    val apiName: String?
) {
    Strict("strict"),
    Few("few");

    companion object {
        fun from(
            apiName: String?
        ): FeedSubtypePrefer? {
            return when (apiName) {
                Strict.apiName -> Strict
                Few.apiName -> Few
                else -> null
            }
        }
    }
}
