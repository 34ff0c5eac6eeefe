package com.main.compose.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.rxjava3.core.Single

/**
 * Subscribes to the [Single] returned by [single] each time [key] changes and exposes its
 * result as state. The subscription is disposed when the effect leaves the composition.
 */
@Composable
fun <T : Any> rememberRxSingle(
    key: Any?,
    single: () -> Single<T>
): State<T?> {
    // Remembered across key changes, so the previous result stays visible until the new Single
    // succeeds. Errors are only printed and leave the value unchanged.
    val state = remember { mutableStateOf<T?>(null) }

    DisposableEffect(key) {
        val source = single()
        val onSuccess: (T) -> Unit = { value -> state.value = value }
        val onError: (Throwable) -> Unit = { error -> println("rememberRxSingle error: ${error.message}") }
        val disposable = source.subscribe(onSuccess, onError)
        // Disposing on key change or exit means a late result never writes into the state.
        onDispose { disposable.dispose() }
    }

    return state
}
