package com.main.controllers

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Toasts for the user, shown on the main thread. The offline toast is kept so it can be withdrawn
 * once the connection is back.
 */
object UserNotifier {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var offlineToast: Toast? = null

    /** No message, no toast. */
    fun notifyUserWithToast(message: String?, duration: Int) {
        message ?: return
        mainHandler.post { Toast.makeText(BaseApplication.instance, message, duration).show() }
    }

    fun notifyUserWithToast(@StringRes messageRes: Int, duration: Int) {
        notifyUserWithToast(BaseApplication.instance.getString(messageRes), duration)
    }

    fun notifyUserWithNoInternetToast(@StringRes messageRes: Int, duration: Int) {
        mainHandler.post {
            offlineToast?.cancel()
            offlineToast = Toast.makeText(BaseApplication.instance, messageRes, duration).apply { show() }
        }
    }

    fun cancelOfflineToast() {
        mainHandler.post {
            offlineToast?.cancel()
            offlineToast = null
        }
    }
}
