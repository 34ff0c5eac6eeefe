package com.main.models.faq

import com.google.gson.Gson
import com.main.devutilities.cache.Cache

/**
 * The support FAQ as last downloaded, kept in the app cache with the user's other data (so a
 * language change or logout drops it).
 */
class Faqs {
    var list: ArrayList<Faq>? = null

    fun save() = Cache.store(PREFIX, KEY, Gson().toJson(this))

    companion object {
        private const val PREFIX = "user_"
        private const val KEY = "faqs"

        /** Null when nothing was saved or the saved text does not parse. */
        fun load(): Faqs? = Cache.read(PREFIX, KEY)?.let { runCatching { Gson().fromJson(it, Faqs::class.java) }.getOrNull() }
    }
}
