/*
 * Decodable feed entry whose properties are all optional, plus a helper that flattens the raw
 * search filter JSON into an ordered string map.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Every property has a default, so JSON that omits any key still decodes.
 */
@Serializable
data class FeedItemModel (
    val type: String? = null,

    val subtype: String? = null,

    val infobelt: InfoBeltModel? = null,

    val article: ArticleModel? = null,

    val story: ArticleModel? = null,

    val accounts: List<AccountModel> = emptyList(),

    val account: AccountModel? = null,

    val search_sort: String? = null,

    val search_filters: JsonObject? = null,

    val benefitType: String? = null,

    val key: String? = null,
) {
    /**
     * Reads each value through jsonPrimitive.content, which requires primitive values and throws
     * on nested objects or arrays. Keeps the JSON key order and yields an empty map when
     * search_filters is null.
     */
    fun searchFiltersMap(): LinkedHashMap<String, String> =
        LinkedHashMap(search_filters?.mapValues { it.value.jsonPrimitive.content } ?: emptyMap())
}
