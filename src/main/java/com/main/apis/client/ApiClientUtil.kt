package com.main.apis.client

import unnamed.fy2
import unnamed.jk2
import unnamed.pz2
import unnamed.z53

/**
 * Builds query params, dropping pairs whose value is null.
 */
fun queryOf(vararg pairs: z53<String, Any?>): Map<String, String> =
    jk2.S(pairs.mapNotNull { pair ->
        pair.w?.let { value -> z53(pair.c, value.toString()) }
    })

/**
 * Maps the stream so that a failed [ApiResponse] is turned into a [BackendException] error.
 */
fun fy2.throwFailure(): fy2 {
    // Failed responses become BackendException errors; successful responses pass through
    // unchanged.
    val check = { response: ApiResponse ->
        if (response.isFailure) throw BackendException(response)
        response
    }
    // Any value that is not an ApiResponse fails the cast with ClassCastException.
    return pz2(this, ApiClientUtilFunctionWrapper { value -> check(value as ApiResponse) }, 0)
}
