/*
 * Runs two Result-returning suspend blocks and pairs their values, giving null if either one fails
 * or yields null. Failures are reported to BaseTracker, not thrown.
 */
package com.main.extensions.kotlinx

import com.main.devutilities.tracking.BaseTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

fun <T> CoroutineScope.asyncResult(
    block: suspend CoroutineScope.() -> Result<T>
): Deferred<Result<T>> {
    return async { block() }
}

suspend fun <A, B> parallelOrNull(
    a: suspend CoroutineScope.() -> Result<A>,
    b: suspend CoroutineScope.() -> Result<B>
) = coroutineScope {
    // Awaited before b is launched, so a runs to completion before b starts.
    val aResult = asyncResult(a).await()
    aResult.exceptionOrNull()?.also { BaseTracker.trackCaughtException(it) }

    val bResult = asyncResult(b).await()
    bResult.exceptionOrNull()?.also { BaseTracker.trackCaughtException(it) }

    val aValue = aResult.getOrNull()
    val bValue = bResult.getOrNull()
    when {
        // A null success value counts the same as a failure.
        aValue != null && bValue != null -> Pair(aValue, bValue)
        else -> null
    }
}
