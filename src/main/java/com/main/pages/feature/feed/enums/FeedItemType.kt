/*
 * Turns a feed entry's raw type and subtype strings from the API into one flat FeedItemType.
 * Subtype parsing is handed to the FeedSubtype enums' from methods. An unknown type or subtype,
 * including null, resolves to NotSupported instead of failing.
 */
package com.main.pages.feature.feed.enums

import java.io.Serializable

@Suppress("unused")
enum class FeedItemType : Serializable {
    RelationDefault,
    RelationMessage,
    RelationInterestMutual,
    RelationMessageMutual,
    ContentNews,
    ContentBlog,
    ContentSuccess,
    ContentSocial,
    Edit,
    SettingEmail,
    CheckoutMembership,
    CheckoutBoost,
    Match,
    Search,
    PreferStrict,
    PreferFew,
    HasMore,
    AdSense,
    NotSupported;

    companion object {
        /**
         * The type is matched first. The subtype is read only for relation, content, setting,
         * checkout and prefer, and is ignored otherwise, so ("match", "new") gives Match and
         * (null, anything) gives NotSupported.
         */
        fun from(type: String?, subtype: String?): FeedItemType {
            return when (type) {
                "relation" -> when (FeedSubtypeRelation.from(subtype)) {
                    // Visits and one-sided interests share RelationDefault; only the message and
                    // mutual subtypes get their own item types.
                    FeedSubtypeRelation.Visit -> RelationDefault
                    FeedSubtypeRelation.Interest -> RelationDefault
                    FeedSubtypeRelation.Message -> RelationMessage
                    FeedSubtypeRelation.InterestMutual -> RelationInterestMutual
                    FeedSubtypeRelation.MessageMutual -> RelationMessageMutual
                    else -> NotSupported
                }
                "content" -> when (FeedSubtypeContent.from(subtype)) {
                    // FeedSubtypeContent.App has no branch here, so ("content", "app") reaches
                    // else and returns NotSupported.
                    FeedSubtypeContent.News -> ContentNews
                    FeedSubtypeContent.Blog -> ContentBlog
                    FeedSubtypeContent.Success -> ContentSuccess
                    FeedSubtypeContent.Social -> ContentSocial
                    else -> NotSupported
                }
                "progress" -> Edit
                "setting" -> when (FeedSubtypeSetting.from(subtype)) {
                    FeedSubtypeSetting.Email -> SettingEmail
                    null -> NotSupported
                }
                "checkout" -> when (FeedSubtypeCheckout.from(subtype)) {
                    // Both checkout entries plus null are listed, so this when is exhaustive
                    // without an else; a new checkout entry needs a branch here.
                    FeedSubtypeCheckout.Membership -> CheckoutMembership
                    FeedSubtypeCheckout.Boost -> CheckoutBoost
                    null -> NotSupported
                }
                "match" -> Match
                "search" -> Search
                "prefer" -> when (FeedSubtypePrefer.from(subtype)) {
                    FeedSubtypePrefer.Strict -> PreferStrict
                    FeedSubtypePrefer.Few -> PreferFew
                    else -> NotSupported
                }
                "has_more" -> HasMore
                "ad" -> AdSense
                else -> NotSupported
            }
        }
    }
}
