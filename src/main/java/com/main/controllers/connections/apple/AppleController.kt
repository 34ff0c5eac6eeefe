package com.main.controllers.connections.apple

import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.models.signup.AppleSignUp
import com.main.modelsapi.ConnectionObjectResponse
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Sign in with Apple (a web page) and the account's Apple connection. */
object AppleController {

    /** What a sign-up with the Apple account of the last sign-in starts from. */
    var signUp: AppleSignUp? = null
        private set

    val isConnected: Boolean
        get() = UserStore.instance.user?.isConnectedWithApple == true

    /**
     * Opens the Apple page in [placeholder]; the returned Single gives the credential once Apple
     * redirects back.
     */
    fun navigateToSignInWithAppleFragment(
        baseFragmentActivity: BaseFragmentActivity<*>,
        isConnecting: Boolean = false,
        placeholder: Int = R.id.fullScreenFragmentPlaceholder,
    ): Single<AppleIdCredential>? {
        val fragment = AppleSignInFragment.create(baseFragmentActivity)
        baseFragmentActivity.beginTransactionTo(fragment, placeholder)
        return fragment.webViewClient.resultObservable.doOnSuccess { signUp = AppleSignUp.from(it) }
    }

    /** Links the Apple account to the logged-in user. */
    fun connect(appleCode: String, appleIdToken: String): Observable<ConnectionObjectResponse> {
        val params = hashMapOf<String, Any>("apple_code" to appleCode, "apple_id_token" to appleIdToken)
        return ApiServiceFactory.getUsersApi()
            .connectAuth(UserAuthStore.instance.userId.toString(), "apple", params)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { connection: ConnectionObjectResponse ->
                BaseTracker.trackEvent("connections", "apple_connected")
                UserStoreController.onSocialMediaConnectionResponse(connection)
            }
            .doOnError { BaseLog.i("AppleController", "connectApple failed") }
    }

    /** Unlinks the Apple account; true when the answer no longer reports it connected. */
    fun disconnect(): Observable<Boolean> =
        ApiServiceFactory.getUsersApi()
            .disconnectAuth(UserAuthStore.instance.userId.toString(), "apple")
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { connection: ConnectionObjectResponse ->
                UserStoreController.onSocialMediaConnectionResponse(connection)
                val disconnected = connection.auth?.apple_connected != true
                if (disconnected) BaseTracker.trackEvent("connections", "apple_disconnected")
                disconnected
            }
            .doOnError { BaseLog.i("AppleController", "disconnectApple failed") }
}
