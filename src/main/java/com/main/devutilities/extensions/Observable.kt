package com.main.devutilities.extensions

import com.main.apis.client.BackendException
import com.main.devutilities.exceptions.ApplicationVersionUnsupported
import java.util.concurrent.TimeUnit
import com.trello.rxlifecycle4.LifecycleProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong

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
private fun <T : Any> authErrorToObservable(e: Throwable): Observable<T> {
    // auth errors are propagated, any other error is replaced by an empty request
    return if (e is BackendException && e.statusCode == 401)
        Observable.error(e)
    else
        Observable.empty()
}

/**
 * Binds the request's lifecycle to the [provider]'s. If the provider is null, this operation is a no-op
 */
fun <T : Any, E> Observable<T>.bindToLifecycle(provider: LifecycleProvider<E>?): Observable<T> {
    // A null provider leaves the request unbound, so it runs until it finishes on its own.
    if (provider != null) {
        return compose(provider.bindToLifecycle())
    }
    return this
}

/**
 * Binds the request's lifecycle to the [provider]'s. If the provider is null, this operation is a no-op
 */
fun <T : Any, E> Single<T>.bindToLifecycle(provider: LifecycleProvider<E>?): Single<T> {
    // A null provider leaves the source unbound, so it runs until it finishes on its own.
    if (provider != null) {
        return compose(provider.bindToLifecycle())
    }
    return this
}

/**
 * If the error is an auth error (401), propagates it, otherwise replaces the error with
 * an empty Observable.
 */
fun <T : Any> Observable<T>.completeOnAuthError(): Observable<T> =
        onErrorResumeNext { authErrorToObservable(it) }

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
fun <T : Any> Single<T>.retryExponentialBackoff(
        firstDelay: Long,
        maxDelay: Long,
        unit: TimeUnit = TimeUnit.SECONDS,
        delayFactor: Double,
        maxRetries: Int? = null,
        predicate: (Throwable) -> Boolean
): Single<T> {
    // With no maxRetries no limit is set, so retries go on as long as the predicate accepts the
    // error. Per the parameters, firstDelay 1, delayFactor 2 and maxDelay 5 give delays of 1, 2,
    // 4, 5, 5 in the given unit.
    return retryWhen { errors ->
        errors.zipWith(Flowable.range(1, Int.MAX_VALUE)) { error, attempt -> error to attempt }
            .flatMap { (error, attempt) ->
                if (!predicate(error) || (maxRetries != null && attempt > maxRetries)) {
                    Flowable.error<Long>(error)
                } else {
                    val delay = (delayFactor.pow(attempt - 1) * unit.toMillis(firstDelay)).roundToLong()
                    Flowable.timer(min(unit.toMillis(maxDelay), delay), TimeUnit.MILLISECONDS)
                }
            }
    }
}

/**
 * Retries [Single] operations with exponential backoff delays, retrying only the errors
 * accepted by [isRetryableError].
 *
 * @param firstDelaySeconds in seconds, the first delay after the first error occurs
 * @param maxDelaySeconds in seconds, the max delay allowed
 * @param delayFactor the factor by which the delay will increase, e.g. with 2 each delay will be
 *                    twice as long as the previous one, unless capped by the `maxDelaySeconds`
 */
fun <T : Any> Single<T>.retryExponentialBackoff(firstDelaySeconds: Long, maxDelaySeconds: Long,
                                                          delayFactor: Double): Single<T> =
        retryExponentialBackoff(
                firstDelaySeconds,
                maxDelaySeconds,
                TimeUnit.SECONDS,
                delayFactor
        ) { isRetryableError(it) }
