/*
 * Context helpers for unwrapping to the activity, hiding the keyboard, and sending or observing
 * local broadcasts within the process. Observing wraps a receiver in an Observable. The receiver
 * is registered on subscribe and unregistered on dispose, so each subscriber gets its own
 * receiver.
 */
package com.main.devutilities.extensions

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.trello.rxlifecycle4.LifecycleProvider
import io.reactivex.rxjava3.core.Observable

/** The activity behind this context, unwrapping context wrappers. */
fun Context.asActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.asActivity()
    else -> null
}

/** The object as an RxLifecycle provider, when it is one (the app's fragments and activities). */
fun Any?.asLifecycleProvider(): LifecycleProvider<*>? = this as? LifecycleProvider<*>

fun Activity.hideSoftKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
}

fun Context.publishLocalBroadcast(action: String) = publishLocalBroadcast(Intent(action))

fun Context.publishLocalBroadcast(intent: Intent) {
    // Local broadcasts stay inside the app process and reach only receivers registered with the
    // same LocalBroadcastManager, such as those set up by observeLocalBroadcasts.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

fun Context.observeLocalBroadcasts(action: String): Observable<Intent> = observeLocalBroadcasts(IntentFilter(action))

/** Emits each local broadcast that matches [filter] until disposed. */
fun Context.observeLocalBroadcasts(filter: IntentFilter): Observable<Intent> = Observable.create { emitter ->
    val manager = LocalBroadcastManager.getInstance(this)
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = emitter.onNext(intent)
    }
    manager.registerReceiver(receiver, filter)
    // Without this, the receiver would stay registered after disposal and keep holding the
    // emitter.
    emitter.setCancellable { manager.unregisterReceiver(receiver) }
}
