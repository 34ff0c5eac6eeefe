package com.main.apis

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.BaseApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit clients of the I*Api interfaces: the endpoint's API base, [HeaderInterceptor]
 * and a timeout (seconds) that each subclass sets in its init.
 */
abstract class ServiceGenerator {

    var timeOut: Int = 60

    private val headerInterceptor = HeaderInterceptor()

    /** Built on first use, with the endpoint and timeout current then. */
    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeOut.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeOut.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeOut.toLong(), TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .build()
        Retrofit.Builder()
            .baseUrl(ApiServiceFactory.endpoint.api + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    fun useUserCredentials(useUserCredentials: Boolean) = headerInterceptor.useUserCredentials(useUserCredentials)

    companion object {
        /** Status code of the last Retrofit response. */
        private var serverStatus: Int = 0

        fun setServerStatus(code: Int) {
            serverStatus = code
        }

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
