/*
 * Maps a settings-feed subtype's API name onto its constant; email is the only case, and anything
 * else gives null.
 */
package com.main.pages.feature.feed.enums

enum class FeedSubtypeSetting(val apiName: String) {

    Email("email")

    ;

    companion object {

        fun from(apiName: String?): FeedSubtypeSetting? {
            return when (apiName) {
                Email.apiName -> Email
                else -> null
            }
        }

    }

}
