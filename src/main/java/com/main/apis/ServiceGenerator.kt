package com.main.apis

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.main.controllers.BaseApplication

abstract class ServiceGenerator {

    companion object {
        /**
         * check if the user is currently connected to the internet
         */
        fun isConnected(): Boolean {
            val connectivityManager: ConnectivityManager =
                BaseApplication.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, counts as offline.
            val activeNetwork: Network =
                connectivityManager.activeNetwork ?: return false
            val networkCapabilities: NetworkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // Only Wi-Fi, cellular or Ethernet transport counts, and internet reachability is not
            // checked.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                else -> return false
            }
        }

        /**
         * Returns exactly the result of isConnected().
         */
        fun isConnectedAndServerIsOperational(): Boolean {
            return isConnected()
        }
    }
}
