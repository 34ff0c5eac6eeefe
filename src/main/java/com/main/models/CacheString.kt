package com.main.models

import com.main.devutilities.cache.Cache

/**
 * A text kept in the app cache under a key (e.g. a downloaded support page).
 */
class CacheString(val value: String) {
    fun save(key: String) = Cache.store("cache_string_", key, value)
}
