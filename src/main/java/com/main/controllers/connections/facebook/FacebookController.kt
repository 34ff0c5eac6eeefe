package com.main.controllers.connections.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.main.activities.BaseActivity
import com.main.activities.login.LoginInterface
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.UserStoreController
import com.main.modelsapi.ConnectionObjectResponse
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Observable
import com.main.controllers.SessionController
import com.main.controllers.connections.ConnectionType
import com.main.enums.LoginAction
import com.main.models.signup.FacebookSignUp
import org.json.JSONObject

/**
 * The Facebook SDK session: log in (for the app's login or to connect the account), log out, and
 * the access token the backend is given.
 */
object FacebookController {
    private val permissions = listOf("public_profile", "email")
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private var tokenTracker: AccessTokenTracker? = null
    private const val ALBUM_PERMISSION = "user_photos"
    /** The "me" Graph data of the last refresh: the albums and the picture are read from it. */
    private var me: JSONObject? = null

    /** What a sign-up with the Facebook account of the last login starts from. */
    var signUp: FacebookSignUp? = null
        private set

    val isConnected: Boolean
        get() = AccessToken.getCurrentAccessToken()?.isExpired == false

    fun setTokenTracker() {
        if (tokenTracker != null) return
        tokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {}
        }.apply { startTracking() }
    }

    fun stopTrackingAccessToken() {
        tokenTracker?.stopTracking()
        tokenTracker = null
    }

    /** Renews the current token, if there is one. */
    fun refreshData() {
        if (isConnected) {
            AccessToken.refreshCurrentAccessTokenAsync()
            GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { obj, _ -> me = obj }
                .apply { parameters = Bundle().apply { putString("fields", "albums,picture.type(large)") } }
                .executeAsync()
        }
    }

    fun hasAlbumPermission(): Boolean =
        AccessToken.getCurrentAccessToken()?.permissions?.contains(ALBUM_PERMISSION) == true

    /** Logs in again, asking for the photos permission; the result reaches [handleActivityResult]. */
    fun requestAlbumPermission(fragment: Fragment) =
        LoginManager.getInstance().logInWithReadPermissions(fragment, listOf(ALBUM_PERMISSION))

    fun hasAlbums(): Boolean = (me?.optJSONObject("albums")?.optJSONArray("data")?.length() ?: 0) > 0

    fun hasPicture(): Boolean = getPicture() != null

    /** The URL of the user's Facebook profile picture, if the Graph data holds one. */
    fun getPicture(): String? =
        me?.optJSONObject("picture")?.optJSONObject("data")?.optString("url")?.takeIf { it.isNotEmpty() }

    fun logout() = LoginManager.getInstance().logOut()

    /** Routes Facebook's activity results to the pending login callback. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        callbackManager.onActivityResult(requestCode, resultCode, data)

    /** Logs in to Facebook and tells [callback] the outcome. */
    fun login(activity: Activity?, callback: FacebookCallback<LoginResult>) {
        activity ?: return
        LoginManager.getInstance().registerCallback(callbackManager, callback)
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
    }

    /** Logs in to Facebook, then to the backend with the Facebook token. */
    fun startLoginFlow(baseActivity: BaseActivity<*>, loginInterface: LoginInterface?) {
        login(baseActivity, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                signUp = FacebookSignUp().apply { facebook_token = result.accessToken.token }
                SessionController.getInstance().loginOnBackendWithFacebook(result.accessToken.token, loginInterface)
            }

            override fun onCancel() {
                baseActivity.stopProgressSpinner()
                loginInterface?.loginFailed(null, null, 0, null, LoginAction.None, ConnectionType.Facebook)
            }

            override fun onError(error: FacebookException) {
                baseActivity.stopProgressSpinner()
                loginInterface?.loginFailed(null, error.message, 0, error, LoginAction.None, ConnectionType.Facebook)
            }
        })
    }

    /** Reads the logged-in Facebook user ("me"). */
    fun performUserGraphRequest(callback: (JSONObject?, GraphResponse?) -> Unit) {
        GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { obj, response -> callback(obj, response) }
            .executeAsync()
    }

    /**
     * Links the Facebook account to the logged-in user with the current token, read when the
     * returned Observable is subscribed (after the Facebook login).
     */
    fun connect(): Observable<ConnectionObjectResponse> = Observable.defer {
        val params = hashMapOf<String, Any>("facebook_access_token" to AccessToken.getCurrentAccessToken()?.token.orEmpty())
        ApiServiceFactory.getUsersApi().connectAuth(UserAuthStore.instance.userId.toString(), "facebook", params)
    }.doOnNext { connection -> UserStoreController.onSocialMediaConnectionResponse(connection) }

    /** Unlinks the Facebook account from the logged-in user. */
    fun disconnect(): Observable<ConnectionObjectResponse> =
        ApiServiceFactory.getUsersApi()
            .disconnectAuth(UserAuthStore.instance.userId.toString(), "facebook")
            .subscribeOn(AppIO.scheduler)
            .doOnNext { connection -> UserStoreController.onSocialMediaConnectionResponse(connection) }
}
