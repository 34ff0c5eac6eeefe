/*
 * Lists the message tabs, each with a string key and a title resource.
 */
package com.main.pages.feature.messages.enums

import com.main.R

enum class MessagesTab(val key: String) {
    All("all"),
    Matches("matches"),
    Chats("chats");

    fun getTitleRes(): Int = when (this) {
        All -> R.string.feature___relations_rx___page__all__title;
        Matches -> R.string.feature___relations_all___interest_mutual__title;
        Chats -> R.string.feature___messages___messages_mutual___headline;
    }

    companion object {
        /**
         * A null or unknown key gives All.
         */
        fun fromKey(key: String?): MessagesTab = MessagesTab.entries.find { it.key == key } ?: MessagesTab.All
    }
}
