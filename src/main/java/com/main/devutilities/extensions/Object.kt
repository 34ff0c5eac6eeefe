/*
 * Helpers that cast any receiver to a chosen type, run a configuring lambda on a new or given
 * instance and return it, or wrap a value weakly.
 */
package com.main.devutilities.extensions

import java.lang.ref.WeakReference

inline fun <T> Any.asAlso(function: (T) -> Unit) {
    function(this as T)
}

inline fun <T, R> Any.asLet(function: (T) -> R): R = function(this as T)

inline fun <reified T> ((T) -> Unit).invoke(): T {
    // Reflection needs a no-argument constructor on T; newInstance throws otherwise.
    val instance = T::class.java.newInstance()
    invoke(instance)
    return instance
}


fun <T> ((T) -> Unit).invokeBuilder(builder: T): T {
    invoke(builder)
    return builder
}

inline fun <reified T> Any.to(): T {
    return this as T
}

fun <T> T.toWeakReference(): WeakReference<T> = WeakReference(this)
