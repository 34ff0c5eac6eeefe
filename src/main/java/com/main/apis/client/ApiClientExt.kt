/*
 * Shorthand wrappers that build ApiOptions for each HTTP method and pass them to
 * ApiClient.request, leaving unset fields at their ApiOptions defaults. Only get exposes a
 * timeout, which defaults to NORMAL, and delete sends only a path. The two post overloads differ
 * in body: a map that Gson serializes, or a ready-made JSON string sent unchanged.
 */
package com.main.apis.client

import com.main.apis.HttpTimeout

suspend fun ApiClient.delete(path: String) = request(
    ApiOptions(
        method = ApiMethod.DELETE,
        path = path
    )
)

suspend fun ApiClient.get(
    path: String,
    query: Map<String, String> = emptyMap(),
    timeout: HttpTimeout = HttpTimeout.NORMAL
) = request(
    ApiOptions(
        method = ApiMethod.GET,
        path = path,
        query = query,
        timeout = timeout
    )
)

/**
 * options sends no body and has no defaults, so callers must pass headers and query explicitly.
 */
suspend fun ApiClient.options(
    path: String,
    headers: Map<String, String>,
    query: Map<String, String>
) = request(
    ApiOptions(
        method = ApiMethod.OPTIONS,
        path = path,
        headers = headers,
        query = query
    )
)

/**
 * Among the wrappers that send a body, only patch defaults query to an empty map.
 */
suspend fun ApiClient.patch(
    path: String,
    query: Map<String, String> = emptyMap(),
    json: Map<String, Any?>
) = request(
    ApiOptions(
        method = ApiMethod.PATCH,
        path = path,
        query = query,
        json = json
    )
)

suspend fun ApiClient.post(
    path: String,
    query: Map<String, String>,
    json: Map<String, Any?>
) = request(
    ApiOptions(
        method = ApiMethod.POST,
        path = path,
        query = query,
        json = json
    )
)

suspend fun ApiClient.put(
    path: String,
    query: Map<String, String>,
    json: Map<String, Any?>
) = request(
    ApiOptions(
        method = ApiMethod.PUT,
        path = path,
        query = query,
        json = json
    )
)

suspend fun ApiClient.post(
    path: String,
    query: Map<String, String>,
    jsonStr: String
) = request(
    ApiOptions(
        method = ApiMethod.POST,
        path = path,
        query = query,
        jsonStr = jsonStr
    )
)
