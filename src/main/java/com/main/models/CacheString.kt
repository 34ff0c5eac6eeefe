package com.main.models

import com.main.devutilities.cache.Cache

/**
 * A text kept in the app cache under a key (e.g. a downloaded support page).
 */
class CacheString(val value: String) {
    fun save(key: String) = Cache.store(PREFIX, key, value)

    companion object {
        private const val PREFIX = "cache_string_"

        /** The text saved under [key], or null. */
        fun load(key: String): String? = Cache.read(PREFIX, key)
    }
}
