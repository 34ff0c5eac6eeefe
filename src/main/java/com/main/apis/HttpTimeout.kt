/*
 * Named request timeouts in milliseconds; ApiClient cancels a request once one elapses.
 */
package com.main.apis

enum class HttpTimeout(
    val millis: Long
) {
    SHORT(20_000),
    NORMAL(60_000)
}
