package com.main.devutilities.extensions

import com.main.apis.client.BackendException
import com.main.devutilities.exceptions.ApplicationVersionUnsupported
import java.util.concurrent.TimeUnit
import unnamed.AttemptCounter
import unnamed.BoostRequest
import unnamed.DelayHandler
import unnamed.EmptyRequest
import unnamed.ErrorResumeRequest
import unnamed.ExponentialDelay
import unnamed.LifecycleBinder
import unnamed.LifecycleProvider
import unnamed.MetaSource
import unnamed.RetryConfigBuilder
import unnamed.RetryDefaults
import unnamed.RetryLimit
import unnamed.RetryPredicate

// Returns true if this error may be retried
private fun isRetryableError(e: Throwable): Boolean =
        when (e) {
            // never retry auth errors
            is BackendException -> e.statusCode != 401

            // never retry if the app is considered unsupported
            is ApplicationVersionUnsupported -> false

            // retry any other type of error
            else -> true
        }

/**
 * Any error other than a 401 BackendException ends the request as empty instead of failing it.
 */
private fun authErrorToObservable(e: Throwable): BoostRequest {
    // auth errors are propagated, any other error is replaced by an empty request
    return if (e is BackendException && e.statusCode == 401)
        BoostRequest.error(e)
    else
        EmptyRequest.INSTANCE
}

/**
 * Binds the request's lifecycle to the [provider]'s. If the provider is null, this operation is a no-op
 */
fun <T : Any, E> BoostRequest.bindToLifecycle(provider: LifecycleProvider?): BoostRequest {
    // A null provider leaves the request unbound, so it runs until it finishes on its own.
    if (provider != null) {
        LifecycleBinder.bindRequest(this, provider)
    }
    return this
}

/**
 * Binds the request's lifecycle to the [provider]'s. If the provider is null, this operation is a no-op
 */
fun <T : Any, E> MetaSource.bindToLifecycle(provider: LifecycleProvider?): MetaSource {
    // A null provider leaves the source unbound, so it runs until it finishes on its own.
    if (provider != null) {
        LifecycleBinder.bindSource(this, provider)
    }
    return this
}

/**
 * If the error is an auth error (401), propagates it, otherwise replaces the error with
 * [EmptyRequest.INSTANCE].
 */
fun <T : Any?> BoostRequest.completeOnAuthError(): BoostRequest =
        ErrorResumeRequest(this, { authErrorToObservable(it) }, 2)

/**
 * Exponential backoff retries.
 *
 * @param firstDelay first delay duration
 * @param maxDelay maximum delay duration
 * @param unit delay duration time unit
 * @param delayFactor factor by which the delay duration is multiplied to get a bigger duration
 * @param maxRetries maximum number of retries, null for no limit
 * @param predicate condition on which to retry or not
 */
fun <T : Any> MetaSource.retryExponentialBackoff(
        firstDelay: Long,
        maxDelay: Long,
        unit: TimeUnit = TimeUnit.SECONDS,
        delayFactor: Double,
        maxRetries: Int? = null,
        predicate: RetryPredicate
): MetaSource {
    val config = RetryConfigBuilder(2)
    config.predicate = predicate
    // With no maxRetries no limit is set, so retries go on as long as the predicate accepts the
    // error.
    maxRetries?.let {
        config.retryLimit = RetryLimit(it, true, 3)
    }
    val defaultValue = RetryDefaults.defaultValue
    // Per the parameters, firstDelay 1, delayFactor 2 and maxDelay 5 give delays of 1, 2, 4, 5, 5
    // in the given unit.
    config.delayHandler = DelayHandler(
            AttemptCounter(),
            ExponentialDelay(delayFactor, unit, firstDelay, maxDelay),
            1)

    // The same instance is returned, so further operators can be chained on it.
    retryWith(config.build())
    return this
}

/**
 * Retries [MetaSource] operations with exponential backoff delays, retrying only the errors
 * accepted by [isRetryableError].
 *
 * @param firstDelaySeconds in seconds, the first delay after the first error occurs
 * @param maxDelaySeconds in seconds, the max delay allowed
 * @param delayFactor the factor by which the delay will increase, e.g. with 2 each delay will be
 *                    twice as long as the previous one, unless capped by the `maxDelaySeconds`
 */
fun <T : Any?> MetaSource.retryExponentialBackoff(firstDelaySeconds: Long, maxDelaySeconds: Long,
                                                          delayFactor: Double): MetaSource =
        retryExponentialBackoff<Any>(
                firstDelaySeconds,
                maxDelaySeconds,
                TimeUnit.SECONDS,
                delayFactor
        ) { isRetryableError(it) }
