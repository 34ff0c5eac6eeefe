package com.main.apis.client

import io.reactivex.rxjava3.core.Observable

/**
 * Builds query params, dropping pairs whose value is null.
 */
fun queryOf(vararg pairs: Pair<String, Any?>): Map<String, String> =
    pairs.mapNotNull { pair ->
        pair.second?.let { value -> Pair(pair.first, value.toString()) }
    }.toMap()

/**
 * Maps the stream so that a failed [ApiResponse] is turned into a [BackendException] error.
 */
fun Observable<ApiResponse>.throwFailure(): Observable<ApiResponse> {
    // Failed responses become BackendException errors; successful responses pass through
    // unchanged.
    val check = { response: ApiResponse ->
        if (response.isFailure) throw BackendException(response)
        response
    }
    // Any value that is not an ApiResponse fails the cast with ClassCastException.
    return map { value -> check(value as ApiResponse) }
}
