/*
 * Maps a content subtype string to its entry by comparing it against each apiName, returning null
 * for unknown or null input.
 */
package com.main.pages.feature.feed.enums

enum class FeedSubtypeContent(
    val apiName: String?
) {
    Blog("blog"),
    News("news"),
    Success("success"),
    /**
     * App parses here, but FeedItemType.from turns it into NotSupported.
     */
    App("app"),
    Social("social");

    companion object {
        fun from(
            apiName: String?
        ): FeedSubtypeContent? {
            return when (apiName) {
                Blog.apiName -> Blog
                News.apiName -> News
                Success.apiName -> Success
                App.apiName -> App
                Social.apiName -> Social
                else -> null
            }
        }
    }
}
