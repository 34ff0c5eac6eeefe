package com.main.controllers.sync

import com.main.activities.BaseActivity
import com.main.apis.client.BackendException
import com.main.controllers.BillingController
import com.main.devutilities.BaseLog
import com.main.threads.AppIO
import org.joda.time.DateTime
import org.joda.time.Seconds
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs the background prefetch of products and purchases.
 *
 * The first run is delayed, every later run starts five minutes after the previous one
 * completed, and failed runs are retried unless the backend rejected the session
 * (401/403) or a [NullPointerException] was raised.
 */
object PrefetchController {

    private const val TAG = "PrefetchController"

    private var job: Disposable? = null
    private val running = AtomicBoolean(false)
    private var lastRun: DateTime? = null

    /**
     * Starts the prefetch chain.
     *
     * @param activity           The calling [BaseActivity].
     * @param onConnectionResumed
     *   - `true`  → the connection has just come back: products and purchases are not prefetched
     *     and the chain starts after two seconds.
     *   - `false` → products and purchases are prefetched; the chain starts five minutes after
     *     the last completed run, but not sooner than two seconds.
     *
     * Does nothing if the chain is already running.
     */
    fun start(activity: BaseActivity<*>, onConnectionResumed: Boolean = false) {
        // Only one chain may run at a time; the flag is cleared when the chain ends or by stop().
        if (!running.compareAndSet(false, true)) return

        // Seconds until five minutes after the last completed run. A run three minutes ago gives
        // 120; one ten minutes ago gives -300.
        val debounceSec = lastRun?.let {
            Seconds.secondsBetween(DateTime(), it.plusMinutes(5)).seconds.toLong()
        } ?: 2L
        // The 2-second floor turns a negative or tiny debounce into a 2-second wait.
        val delaySec = if (!onConnectionResumed) maxOf(2L, debounceSec) else 2L

        // Deferred, so the request list is rebuilt on every repeat and retry.
        val prefetchStream = Observable.defer {
            val requests = ArrayList<Observable<*>>()
            // After a reconnect the list stays empty and the run carries no request.
            if (!onConnectionResumed) {
                requests.add(BillingController.prefetchProductsAndPurchases())
            }
            // Stamp the time of every completed run.
            Observable.merge(requests).doOnComplete { lastRun = DateTime() }
        }.subscribeOn(AppIO.scheduler)
        // Results are observed on the main thread.
        val delayed = prefetchStream
            .delaySubscription(delaySec, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

        // Run again five minutes after each completion.
        val repeating = delayed.repeatWhen { completions ->
            completions.flatMap { Observable.timer(5L, TimeUnit.MINUTES, Schedulers.computation()) }
        }

        // Retry on failure, except for rejected sessions and null pointers.
        val retrying = repeating.retryWhen { errors ->
            errors.concatMap { error: Throwable ->
                if (error is BackendException && (error.statusCode == 401 || error.statusCode == 403)) {
                    // A rejected session ends the chain, and the error reaches onJobError.
                    Observable.error<Boolean>(error)
                } else if (error is NullPointerException) {
                    Observable.error<Boolean>(error)
                } else {
                    // Any other error resubscribes the whole chain. delaySec was fixed at start,
                    // so each retry waits that same delay again.
                    Observable.just(true).delay(delaySec, TimeUnit.SECONDS, Schedulers.computation())
                }
            }
        }

        // Set only after subscribe returns without throwing.
        job = retrying
            .doOnSubscribe { handle -> onJobSubscribe(handle) }
            .doFinally { running.set(false) }
            .subscribe(
                { emits: Any? -> onJobNext(emits) },
                { error: Throwable -> onJobError(error) },
                { onJobComplete() }
            )
    }

    /** Cancels any in-flight prefetch. */
    fun stop() {
        // Disposing and clearing running lets the next start() build a new chain.
        job?.takeIf { !it.isDisposed }?.dispose()
        job = null
        running.set(false)
    }

    private fun onJobSubscribe(ignored: Disposable) {
        BaseLog.i(TAG, " - Job onSubscribe")
    }

    private fun onJobNext(emits: Any?) {
        BaseLog.i(TAG, " - Job onNext")
    }

    private fun onJobError(ignored: Throwable) {
        BaseLog.i(TAG, " - Failed with error: ${ignored.message}")
    }

    private fun onJobComplete() {
        BaseLog.i(TAG, " - Job onComplete")
    }

}
