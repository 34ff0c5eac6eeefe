/*
 * Holds two single-thread scheduled executors. The first is handed out as the API executor. The
 * second backs both an RxJava Scheduler and a coroutine dispatcher, so work sent through either
 * runs one task at a time on the same thread.
 */
package com.main.threads

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object AppIO {

    private val ApiExecutor = Executors.newSingleThreadScheduledExecutor()

    private val AppExecutor = Executors.newSingleThreadScheduledExecutor()

    private val Scheduler: Scheduler = Schedulers.from(AppExecutor)
    private val Dispatcher = AppExecutor.asCoroutineDispatcher()

    val apiExecutor: ScheduledExecutorService
        get() = ApiExecutor

    // both run on the same single-thread app executor
    val scheduler: Scheduler
        get() = Scheduler

    val dispatcher: CoroutineDispatcher
        get() = Dispatcher
}
