/*
 * Adds request headers and Basic authorization to each outgoing OkHttp call after checking that a
 * network is active, then records the response status. Credentials come from the user store or,
 * failing that, the app store. The useUserCredentials flag decides both which credentials are
 * tried and whether a 401 response logs the user out. Each response code is kept in code and
 * passed to ServiceGenerator.setServerStatus.
 */
package com.main.apis

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import com.main.ProductValues
import com.main.controllers.BaseApplication
import com.main.controllers.SessionController
import com.main.stores.AppAuthStore
import com.main.stores.UserAuthStore
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    private var conMan: ConnectivityManager? = null

    /**
     * Code of last response
     */
    private var code: Int = 0

    private var useUserCredentials: Boolean = true

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // With no active network the call stops before any header work, and the caller gets an
        // UnknownHostException.
        if (!isConnected()) {
            throw UnknownHostException("No Internet")
        }

        val appId = AppAuthStore.instance.appId
        val appSecret = AppAuthStore.instance.appToken

        var request = chain.request()
        val builder = request.newBuilder()

        builder.addHeader("Accept-Language", BaseApplication.instance.lang)
        builder.addHeader("User-Agent", ProductValues.USER_AGENT)
        builder.addHeader("Accept", "application/vnd.soudfa.v33+json")

        // Credentials are picked in order: the user id and token when user credentials are enabled
        // and valid, else "app-" plus the app id with the app token, else no Authorization header
        // is added.
        val userPass: String? = when {
            useUserCredentials && UserAuthStore.instance.userCredentialsIsValid() -> String.format("%s:%s", UserAuthStore.instance.userId, UserAuthStore.instance.userToken)
            appId != null -> String.format("app-%s:%s", appId.toString(), appSecret)
            else -> null
        }
        if (userPass != null) builder.addHeader("Authorization", "Basic " + Base64.encodeToString(userPass.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))

        var newChain = chain

        // A "SHORT" value gives this call 20-second connect, read and write timeouts, and the
        // marker header is then removed so it never reaches the server.
        val arg = request.header("Synthetic-Client-Timeout")

        if (arg == "SHORT") {
            newChain = chain
                    .withConnectTimeout(20, TimeUnit.SECONDS)
                    .withReadTimeout(20, TimeUnit.SECONDS)
                    .withWriteTimeout(20, TimeUnit.SECONDS)
        }

        builder.removeHeader("Synthetic-Client-Timeout")

        request = builder.build()

        val response = newChain.proceed(request)

        val responseCode = response.code
        this.code = responseCode
        ServiceGenerator.setServerStatus(responseCode)

        // Si el codigo es 401 y se usan credenciales de usuario, deslogueo
        if (useUserCredentials && responseCode == 401) {
            SessionController.getInstance().logoutUser(false)
        }

        return response
    }

    protected fun isConnected(): Boolean {
        val active = getConMgr()?.activeNetworkInfo
        return active != null && active.isConnected
    }

    private fun getConMgr(): ConnectivityManager? {
        // The connectivity manager is looked up once and cached.
        if (conMan == null) {
            conMan = BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        return conMan
    }

    fun useUserCredentials(useUserCredentials: Boolean) {
        this.useUserCredentials = useUserCredentials
    }

    companion object
}
