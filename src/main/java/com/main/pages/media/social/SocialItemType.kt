/*
 * Lists the supported social channels, each holding two links to the same page: one for the
 * channel's own app and one web address.
 */
package com.main.pages.media.social

enum class SocialItemType(val appLink: String, val webLink: String) {
    Facebook("fb://page/100000000000000", "https://www.facebook.com/ExampleBrand"),
    Instagram("instagram://user?username=examplebrand", "https://www.instagram.com/examplebrand/"),
    Twitter("twitter://user?screen_name=ExampleBrand", "https://twitter.com/ExampleBrand"),
    Youtube("vnd.youtube.com/channel/examplebrand", "https://www.youtube.com/user/ExampleBrand");
}
