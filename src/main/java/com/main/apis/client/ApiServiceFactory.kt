/*
 * Holds the single Cronet engine and the current backend endpoint, and hands out API clients built
 * from both. setup must finish before any getter is called, because the engine is only assigned
 * there. setup prefers the Play services Cronet provider and falls back to the Java
 * implementation. Every getter builds a new client from the engine, the endpoint's api value and
 * AppIO. Clients created before an endpoint change keep their old base. changeEndpoint switches
 * the endpoint only after the user has been logged out.
 */
package com.main.apis.client

import android.content.Context
import com.google.android.gms.net.CronetProviderInstaller
import com.main.Endpoint
import com.main.apis.implementations.AccountsApi
import com.main.apis.implementations.AppApi
import com.main.apis.implementations.AreasApi
import com.main.apis.implementations.AuthApi
import com.main.apis.implementations.CheckoutApi
import com.main.apis.implementations.ContentApi
import com.main.apis.implementations.ConversationApi
import com.main.apis.implementations.DescriptionApi
import com.main.apis.implementations.FeedApi
import com.main.apis.implementations.ImageApi
import com.main.apis.implementations.NotificationSettingsApi
import com.main.apis.implementations.ProfileApi
import com.main.apis.implementations.RelationApi
import com.main.apis.implementations.SearchApi
import com.main.apis.implementations.StartupApi
import com.main.apis.implementations.SupportApi
import com.main.apis.implementations.TestApi
import com.main.apis.implementations.UsersApi
import com.main.controllers.AppController
import com.main.controllers.SessionController
import com.main.threads.AppIO
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.chromium.net.CronetEngine
import org.chromium.net.impl.JavaCronetProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ApiServiceFactory {
    /**
     * Assigned only in setup. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var engine: CronetEngine

    /**
     * Starts at Endpoint.BuildType and is read on every getter call, so only clients created after
     * a change use the new endpoint.
     */
    var endpoint = Endpoint.BuildType
        private set

    /**
     * Replaces the endpoint immediately. Unlike changeEndpoint, it does not log out the user or
     * save the backend.
     */
    fun setEndpointPublic(endpoint: Endpoint) {
        this.endpoint = endpoint
    }

    /**
     * Creates a new client on each call. All clients share the one engine.
     */
    fun getAccountsApi(): AccountsApi {
        return AccountsApi(engine, endpoint.api, AppIO)
    }

    fun getAppApi(): AppApi {
        return AppApi(engine, endpoint.api, AppIO)
    }

    fun getAreasApi(): AreasApi {
        return AreasApi(engine, endpoint.api, AppIO)
    }

    fun getAuthApi(): AuthApi {
        return AuthApi(engine, endpoint.api, AppIO)
    }

    fun getCheckoutApi(): CheckoutApi {
        return CheckoutApi(engine, endpoint.api, AppIO)
    }

    fun getContentApi(): ContentApi {
        return ContentApi(engine, endpoint.api, AppIO)
    }

    fun getConversationApi(): ConversationApi {
        return ConversationApi(engine, endpoint.api, AppIO)
    }

    fun getDescriptionApi(): DescriptionApi {
        return DescriptionApi(engine, endpoint.api, AppIO)
    }

    fun getFeedApi(): FeedApi {
        return FeedApi(engine, endpoint.api, AppIO)
    }

    fun getImageApi(): ImageApi {
        return ImageApi(engine, endpoint.api, AppIO)
    }

    fun getNotificationSettingsApi(): NotificationSettingsApi {
        return NotificationSettingsApi(engine, endpoint.api, AppIO)
    }

    fun getProfileApi(): ProfileApi {
        return ProfileApi(engine, endpoint.api, AppIO)
    }

    fun getRelationApi(): RelationApi {
        return RelationApi(engine, endpoint.api, AppIO)
    }

    fun getSearchApi(): SearchApi {
        return SearchApi(engine, endpoint.api, AppIO)
    }

    fun getStartupApi(): StartupApi {
        return StartupApi(engine, endpoint.api, AppIO)
    }

    fun getSupportApi(): SupportApi {
        return SupportApi(engine, endpoint.api, AppIO)
    }

    fun getTestApi(): TestApi {
        return TestApi(engine, endpoint.api, AppIO)
    }

    fun getUsersApi(): UsersApi {
        return UsersApi(engine, endpoint.api, AppIO)
    }

    // The getters above as the properties their Kotlin callers read
    val accountsApi: AccountsApi @JvmName("accountsApiProperty") get() = getAccountsApi()
    val authApi: AuthApi @JvmName("authApiProperty") get() = getAuthApi()
    val contentApi: ContentApi @JvmName("contentApiProperty") get() = getContentApi()
    val conversationApi: ConversationApi @JvmName("conversationApiProperty") get() = getConversationApi()
    val supportApi: SupportApi @JvmName("supportApiProperty") get() = getSupportApi()

    /**
     * Runs on the IO dispatcher. It waits for the provider install task by bridging its completion
     * listener into suspendCoroutine.
     */
    suspend fun setup(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val playServiceTask = CronetProviderInstaller.installProvider(context)
                val gmsInstalled =
                    suspendCoroutine<Boolean> { cont ->
                        playServiceTask.addOnCompleteListener { res -> cont.resume(res.isSuccessful) }
                    }

                // An unsuccessful install skips this branch and falls through to the Java fallback
                // below.
                if (gmsInstalled) {
                    engine = CronetEngine
                        .Builder(context)
                        .enableBrotli(true)
                        .build()
                    // Leaves the block early so the fallback assignment does not overwrite the
                    // native engine.
                    return@withContext
                }
            } catch (e: Exception) {
                // Any exception from the install or the native build is only printed, and setup
                // continues with the fallback.
                e.printStackTrace()
            }

            // fall back to the Java implementation when the native provider is not usable
            engine = JavaCronetProvider(context)
                .createBuilder()
                .setStoragePath(context.cacheDir.absolutePath)
                .build()
        }
    }

    /**
     * Logs out with the flag true, then stores and saves the new endpoint only when logout
     * completes. If logout errors, the error is printed and the old endpoint stays. The
     * subscription handle is not kept, so nothing here cancels it.
     */
    fun changeEndpoint(endpoint: Endpoint) {
        val logout = SessionController.getInstance()
            .logOutUserObservable(true)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
        logout.doOnComplete {
            this.endpoint = endpoint
            AppController.saveBackend(endpoint.label)
        }.subscribe({ }, { e -> e.printStackTrace() })
    }
}
