package com.main.controllers.conversation

/** Unsent first-message drafts, per account, for as long as the process lives. */
object TempMessageCache {
    private val messages = HashMap<Long, String>()

    fun putMessage(accountId: Long, message: String) {
        messages[accountId] = message
    }

    fun getMessage(accountId: Long): String? = messages[accountId]

    fun removeMessage(accountId: Long) {
        messages.remove(accountId)
    }
}
