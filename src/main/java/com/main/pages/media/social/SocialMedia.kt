/*
 * Defines each social link row as resource ids for an icon, a title and a content text, plus an
 * optional web link. The companion's fixed list sets both which rows SocialFragment shows and
 * their order.
 */
package com.main.pages.media.social

import com.main.R

/**
 * The resource id fields hold R.drawable and R.string values, not text or images. The link may be
 * null.
 */
data class SocialMedia(
    val drawable: Int,
    val title: Int,
    val content: Int,
    val link: String?
) {
    companion object {
        /**
         * Entries whose link is null are dropped, so a row without a target never appears. Every
         * link in this list is set, so all six entries remain.
         */
        val list = listOf(
            SocialMedia(
                drawable = R.drawable.ic_external_facebook,
                title = R.string.content___social___facebook___title,
                content = R.string.content___social___facebook___content,
                link = "https://www.facebook.com/ExampleApp"
            ), SocialMedia(
                drawable = R.drawable.ic_external_instagram,
                title = R.string.content___social___instagram___title,
                content = R.string.content___social___instagram___content,
                link = "https://www.instagram.com/exampleapp/"
            ), SocialMedia(
                drawable = R.drawable.ic_external_youtube,
                title = R.string.content___social___youtube___title,
                content = R.string.content___social___youtube___content,
                link = "https://www.youtube.com/user/ExampleApp"
            ), SocialMedia(
                drawable = R.drawable.ic_external_tiktok,
                title = R.string.content___social___tiktok___title,
                content = R.string.content___social___tiktok___content,
                link = "https://www.tiktok.com/@exampleapp"
            ), SocialMedia(
                drawable = R.drawable.ic_external_snapchat,
                title = R.string.content___social___snapchat___title,
                content = R.string.content___social___snapchat___content,
                link = "https://www.snapchat.com/add/exampleapp"
            ), SocialMedia(
                drawable = R.drawable.ic_external_x,
                title = R.string.content___social___x___title,
                content = R.string.content___social___x___content,
                link = "https://x.com/ExampleApp"
            )
        ).filter { it.link != null }
    }
}
