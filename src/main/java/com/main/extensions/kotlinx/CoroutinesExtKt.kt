package com.main.extensions.kotlinx

import com.main.devutilities.tracking.BaseTracker
import kotlinx.coroutines.coroutineScope
import unnamed.dj0
import unnamed.nt0
import unnamed.ru0
import unnamed.z53

fun <T> dj0.asyncResult(
    block: suspend dj0.() -> Result<T>
): nt0<Result<T>> {
    return ru0.d(this, { block() }, 3)
}

/**
 * Each failure is tracked. The result is null if either block fails or yields a null value.
 */
suspend fun <A, B> parallelOrNull(
    a: suspend dj0.() -> Result<A>,
    b: suspend dj0.() -> Result<B>
) = coroutineScope {
    val aResult = asyncResult(a).x()
    aResult.exceptionOrNull()?.also { BaseTracker.trackCaughtException(it) }

    val bResult = asyncResult(b).x()
    bResult.exceptionOrNull()?.also { BaseTracker.trackCaughtException(it) }

    val aValue = aResult.getOrNull()
    val bValue = bResult.getOrNull()
    when {
        aValue != null && bValue != null -> z53(aValue, bValue)
        else -> null
    }
}
