package com.main.apis

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import com.main.ProductValues
import com.main.controllers.AppController
import com.main.controllers.BaseApplication
import com.main.controllers.SessionController
import hf.d0_2
import hf.w_2
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import te.d_2

class HeaderInterceptor : w_2 {

    private var conMan: ConnectivityManager? = null

    /**
     * Code of last response
     */
    private var code: Int = 0

    private var useUserCredentials: Boolean = true

    @Throws(IOException::class)
    override fun intercept(chain: w_2.a_2): d0_2 {
        // Fails before building the request when no network is active and connected, surfacing as
        // an unknown-host error.
        if (!isConnected()) {
            throw UnknownHostException("No Internet")
        }

        val appId = AppController.loadAppIdPreferences()
        val appSecret = AppController.loadAppSecretPreferences()

        var request = chain.g()
        val builder = request.i()

        builder.a("Accept-Language", BaseApplication.getInstance().getLang()!!)
        builder.a("User-Agent", ProductValues.USER_AGENT)
        builder.a("Accept", "application/vnd.soudfa.v33+json")

        // User credentials win over app credentials; with neither, no Authorization header is
        // sent.
        val userPass: String? = when {
            useUserCredentials && SessionController.getInstance().userCredentialsIsValid() -> String.format("%s:%s", SessionController.getInstance().getUserId(), SessionController.getInstance().getUserToken())
            appId != null -> String.format("app-%s:%s", appId.toString(), appSecret)
            else -> null
        }
        if (userPass != null) builder.a("Authorization", "Basic " + Base64.encodeToString(userPass.toByteArray(d_2.b), Base64.NO_WRAP))

        var newChain = chain

        // Per-request marker: SHORT sets three timeouts on this chain to 20 seconds; any other
        // value keeps the chain as is.
        val arg = request.d("Synthetic-Client-Timeout")

        if (arg == "SHORT") {
            newChain = chain
                    .c(20, TimeUnit.SECONDS)
                    .a(20, TimeUnit.SECONDS)
                    .e(20, TimeUnit.SECONDS)
        }

        builder.g("Synthetic-Client-Timeout")

        request = builder.b()

        val response = newChain.b(request)

        // Every response's status is stored and reported, not only failures.
        this.code = response.l()
        ServiceGenerator.setServerStatus(code)

        // Si el codigo es 401 y se usan credenciales de usuario, deslogueo
        if (useUserCredentials && code == 401) {
            SessionController.getInstance().logoutUser(false)
        }

        return response
    }

    protected fun isConnected(): Boolean {
        val active = getConMgr()?.activeNetworkInfo
        return active != null && active.isConnected
    }

    private fun getConMgr(): ConnectivityManager? {
        // Looked up once and cached for later checks.
        if (conMan == null) {
            conMan = BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        return conMan
    }

    /**
     * Controls both which credentials are sent and whether a 401 logs the user out.
     */
    fun useUserCredentials(useUserCredentials: Boolean) {
        this.useUserCredentials = useUserCredentials
    }

    companion object
}
