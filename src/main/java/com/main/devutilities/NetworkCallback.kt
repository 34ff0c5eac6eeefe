/*
 * Registers and unregisters a callback for the default network through the system
 * ConnectivityManager; if the service is missing, both calls do nothing.
 */
package com.main.devutilities

import android.content.Context
import android.net.ConnectivityManager

/** Registers connectivity callbacks for the default network. */
object NetworkCallback {
    fun registerNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback) {
        context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback)
    }

    /**
     * Pass the same callback instance that was registered.
     */
    fun unregisterNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback) {
        context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback)
    }
}
