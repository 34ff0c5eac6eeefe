/*
 * Routes an RxJava stream of location fixes to three lambdas, one each for fixes, errors and
 * completion; completion does nothing by default.
 */
package com.main.controllers.location

import android.location.Location
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** An Observer of location fixes made of three lambdas. */
class LocationObserver(
    private val onNextLocation: (Location) -> Unit,
    private val onErrorLocation: (Throwable) -> Unit,
    private val onCompleteLocation: () -> Unit = {},
) : Observer<Location> {
    // The Disposable is not stored, so this observer cannot dispose its own subscription.
    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(location: Location) = onNextLocation(location)

    override fun onError(e: Throwable) = onErrorLocation(e)

    override fun onComplete() = onCompleteLocation()
}
