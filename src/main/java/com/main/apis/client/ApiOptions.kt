/*
 * Holds everything one backend request needs, from method and path to bodies, timeout and 401
 * handling, and builds its query string.
 */
package com.main.apis.client

import com.main.apis.HttpTimeout
import okhttp3.MultipartBody
import java.net.URLEncoder

data class ApiOptions(
    val method: ApiMethod,
    val path: String,
    val headers: Map<String, String> = mapOf(),
    val query: Map<String, String> = mapOf(),
    val json: Map<String, Any?>? = null,
    val jsonStr: String? = null,
    val multipartBody: MultipartBody? = null,
    val timeout: HttpTimeout = HttpTimeout.NORMAL,
    val sessionResetOn401: Boolean = true
) {
    val formattedQuery: String
        get() {
            // Keys stay raw and values are URL-encoded with + turned into %20, so {q: "a b"} gives
            // "?q=a%20b" and an empty map gives "".
            return if (query.isNotEmpty())
                "?" + query.map { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8").replace("+", "%20")}" }.joinToString("&")
            else ""
        }
}
