package com.main.controllers.sync

import com.main.activities.BaseActivity
import com.main.apis.client.BackendException
import com.main.controllers.BillingController
import com.main.devutilities.BaseLog
import com.main.threads.AppIO
import org.joda.time.DateTime
import org.joda.time.Seconds
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ConsumerObserver
import unnamed.DefaultCallbacks
import unnamed.DeferredObservable
import unnamed.DelayedObservable
import unnamed.DoOnEachObservable
import unnamed.ErrorReporter
import unnamed.FatalErrors
import unnamed.FinallyObserver
import unnamed.JobHandle
import unnamed.MainThreadScheduler
import unnamed.Observable2
import unnamed.RedoWhenObservable
import unnamed.RxPreconditions
import unnamed.ScheduledObservable
import unnamed.SchedulerPool
import unnamed.StreamSource

/**
 * Runs the background prefetch of products and purchases.
 *
 * The first run is delayed, every later run starts five minutes after the previous one
 * completed, and failed runs are retried unless the backend rejected the session
 * (401/403) or a [NullPointerException] was raised.
 */
object PrefetchController {

    private const val TAG = "PrefetchController"

    private var job: JobHandle? = null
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
        val prefetch = Callable {
            val requests = ArrayList<StreamSource<*>>()
            // After a reconnect the list stays empty and the run carries no request.
            if (!onConnectionResumed) {
                requests.add(BillingController.prefetchProductsAndPurchases())
            }
            // Stamp the time of every completed run.
            DoOnEachObservable(
                Observable2.merge(requests),
                DefaultCallbacks.EMPTY_CONSUMER,
                DefaultCallbacks.EMPTY_CONSUMER
            ) { lastRun = DateTime() }
        }
        val prefetchStream = DeferredObservable(prefetch, 1).subscribeOn(AppIO.scheduler)
        val delayTimer = Observable2.timer(delaySec, TimeUnit.SECONDS, SchedulerPool.COMPUTATION)
        // Results are observed on the main thread.
        val delayed = DelayedObservable(0, prefetchStream, delayTimer).observeOn(MainThreadScheduler.get())

        // Run again five minutes after each completion.
        val repeating = RedoWhenObservable(delayed, { completions ->
            completions.flatMap { Observable2.timer(5L, TimeUnit.MINUTES, SchedulerPool.COMPUTATION) }
        }, 4)

        // Retry on failure, except for rejected sessions and null pointers.
        val retrying = RedoWhenObservable(repeating, { errors ->
            errors.concatMap { error: Throwable ->
                if (error is BackendException && (error.statusCode == 401 || error.statusCode == 403)) {
                    // A rejected session ends the chain, and the error reaches onJobError.
                    Observable2.error(error)
                } else if (error is NullPointerException) {
                    Observable2.error(error)
                } else {
                    // Any other error resubscribes the whole chain. delaySec was fixed at start,
                    // so each retry waits that same delay again.
                    val retrySignal = Observable2.just(true)
                    val scheduler = SchedulerPool.COMPUTATION
                    RxPreconditions.checkNotNull("unit is null", TimeUnit.SECONDS)
                    RxPreconditions.checkNotNull("scheduler is null", scheduler)
                    ScheduledObservable(retrySignal, scheduler, 0)
                }
            }
        }, 5)

        val observer = ConsumerObserver(
            { emits: Any? -> onJobNext(emits) },
            { error: Throwable -> onJobError(error) },
            { onJobComplete() },
            { handle: JobHandle -> onJobSubscribe(handle) }
        )
        try {
            retrying.subscribe(FinallyObserver(observer) { running.set(false) })
        } catch (e: NullPointerException) {
            // A NullPointerException is rethrown unchanged and is not reported.
            throw e
        } catch (e: Throwable) {
            // Only NullPointerException may escape a subscription.
            FatalErrors.throwIfFatal(e)
            // Reported before rethrowing, because the caller only sees the wrapping
            // NullPointerException.
            ErrorReporter.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
        // Set only after subscribe returns without throwing.
        job = observer
    }

    /** Cancels any in-flight prefetch. */
    fun stop() {
        // Disposing and clearing running lets the next start() build a new chain.
        job?.takeIf { !it.isDisposed }?.dispose()
        job = null
        running.set(false)
    }

    private fun onJobSubscribe(ignored: JobHandle) {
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
