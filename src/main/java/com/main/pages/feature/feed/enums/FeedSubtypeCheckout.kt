/*
 * Maps a checkout subtype string from the API to a FeedSubtypeCheckout, returning null for any
 * other value, including null.
 */
package com.main.pages.feature.feed.enums

enum class FeedSubtypeCheckout(
    val apiName: String?
) {
    Membership("membership"),
    Boost("boost");

    companion object {
        fun from(
            apiName: String?
        ): FeedSubtypeCheckout? {
            return when (apiName) {
                Membership.apiName -> Membership
                Boost.apiName -> Boost
                else -> null
            }
        }
    }
}
