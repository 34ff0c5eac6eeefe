/*
 * Wraps an outcome: a value, or an error message with an optional status code.
 */
package com.main.common

sealed interface AppResult<out T> {
    data class Success<out T>(val value: T) : AppResult<T>
    data class Error<out T>(val message: String, val statusCode: Int? = null) : AppResult<T>
}
