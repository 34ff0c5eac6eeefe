/*
 * Maps a relation subtype string to FeedSubtypeRelation by matching each apiName in turn,
 * returning null for unknown or null input. FeedItemType.from reports that null as NotSupported
 * and folds Visit and Interest together.
 */
package com.main.pages.feature.feed.enums

enum class FeedSubtypeRelation(
    val apiName: String?
) {
    Visit("visit"),
    Interest("interest"),
    Message("message"),
    InterestMutual("interest_mutual"),
    MessageMutual("message_mutual");

    companion object {
        fun from(
            apiName: String?
        ): FeedSubtypeRelation? {
            return when (apiName) {
                Visit.apiName -> Visit
                Interest.apiName -> Interest
                Message.apiName -> Message
                InterestMutual.apiName -> InterestMutual
                MessageMutual.apiName -> MessageMutual
                else -> null
            }
        }
    }
}
