/*
 * Drives Google sign-in for login, signup and connecting an account, and also disconnects an
 * account. startFlow signs out any remembered account and launches the Google sign-in activity
 * with a request code that marks the purpose. The host activity must pass that result to
 * handleActivityResult, which reads the account, keeps it as signUp, and then either hands the ID
 * token to SessionController or posts it to the backend through connect. startConnectFlow suspends
 * until a connect succeeds, sharing connectContinuation with onActivityResultSuccess. Backend
 * calls return Observables that update UserStoreController on success.
 */
package com.main.controllers.connections.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.main.R
import com.main.activities.login.LoginInterface
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.UsersApi
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.SessionController
import com.main.controllers.UserNotifier
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.APIErrors
import com.main.models.signup.GoogleSignUp
import com.main.modelsapi.ConnectionObjectResponse
import com.main.pages.settings.connections.ConnectionsFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

object GoogleAuthController {

    /**
     * Set by startConnectFlow and cleared on resume or cancellation. Only one pending connect is
     * held, so a second call replaces the earlier continuation.
     */
    private var connectContinuation: CancellableContinuation<Unit>? = null

    /**
     * Fetched from ApiServiceFactory on every access rather than cached.
     */
    private val userClient: UsersApi
        get() = ApiServiceFactory.getUsersApi()

    /**
     * Built from the account after each successful sign-in, whatever the request code, and left
     * unchanged when sign-in fails.
     */
    var signUp: GoogleSignUp? = null
        private set

    fun disconnect(): Observable<Boolean> {
        val userId = UserAuthStore.instance.userId
        val request = userClient.disconnectAuth(userId.toString(), "google")
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // disconnected is true unless the response reports google_connected as true, so a missing
        // auth block also counts as disconnected. The store is updated in either case.
        val mapped: Observable<Boolean> = request.map { connection: ConnectionObjectResponse ->
            val disconnected = connection.auth?.google_connected != true
            if (disconnected) {
                BaseTracker.trackEvent("connections", "google_disconnected")
                BaseLog.i("GoogleAuthController", "disconnectGoogle successful")
            }

            UserStoreController.onSocialMediaConnectionResponse(connection)
            disconnected
        }
        // Errors are logged and handed to ErrorUtility, but they still reach the subscriber.
        return mapped.doOnError { throwable ->
            BaseLog.i("GoogleAuthController", "disconnectGoogle failed")
            ErrorUtility.handleFailure(throwable)
        }

    }

    private fun connect(token: String): Observable<ConnectionObjectResponse> {
        val userId = UserAuthStore.instance.userId
        val params = hashMapOf<String, Any>("google_id_token" to token)
        // subscribeOn moves the request to AppIO wherever it sits in the chain. observeOn makes
        // doOnNext and the subscriber run on the main thread.
        val request = userClient.connectAuth(userId.toString(), "google", params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
        val peeked: Observable<ConnectionObjectResponse> = request.doOnNext { connection: ConnectionObjectResponse ->
            BaseTracker.trackEvent("connections", "google_connected")

            BaseLog.i("GoogleAuthController", "connectGoogle successful")

            UserStoreController.onSocialMediaConnectionResponse(connection)
        }
        return peeked.doOnError {
            BaseLog.i("GoogleAuthController", "connectGoogle failed")
        }
    }

    // Start the flow to login with Google
    fun startLoginFlow(activity: Activity) {
        startFlow(
            activity,
            REQUEST_CODE_LOGIN_FLOW
        )
    }

    // Start the flow to signup with Google
    fun startSignupFlow(activity: Activity) {
        startFlow(
            activity,
            REQUEST_CODE_SIGNUP_FLOW
        )
    }

    private fun startFlow(activity: Activity, requestCode: Int) {
        // The resource must resolve to a string, because the !! below throws if it yields null.
        val clientId = R.string.default_web_client_id.resToString(activity)

        // Default sign-in options, extended with an ID token for the web client id
        val signInClient = GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId!!)
                .requestEmail()
                .build()
        )

        // Sign out an account that is still signed in
        val lastAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if (lastAccount != null) {
            // signOut returns a Task that is not awaited, so the sign-in intent is launched right
            // after it starts.
            signInClient.signOut()
            BaseLog.d("GoogleAuthController", "Signed out user, account=" + lastAccount.email)
        }

        val intent: Intent = signInClient.signInIntent

        // The request code comes back with the result and is the only thing that tells
        // handleActivityResult which flow finished.
        activity.startActivityForResult(intent, requestCode)

    }

    fun signOut(activity: Activity) {
        // Client built from a copy of the default sign-in options
        val signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build())

        signInClient.signOut()
    }

    fun handleActivityResult(
        context: Context?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        delegate: LoginInterface?
    ) {
        // Any other request code is ignored, so the host can forward all of its activity results
        // here.
        if (requestCode == REQUEST_CODE_LOGIN_FLOW
            || requestCode == REQUEST_CODE_SIGNUP_FLOW
            || requestCode == REQUEST_CODE_CONNECT_FLOW
        ) {
            // Read the sign-in result that was put into the intent
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException when sign-in failed. A null account without an
                // exception does nothing.
                val account = task.getResult(ApiException::class.java)
                if (account != null) {
                    val idToken = account.idToken
                    BaseLog.d(
                        "GoogleAuthController",
                        "Google auth success, account=:" + account.email
                    )

                    signUp = GoogleSignUp.CREATOR.from(account)

                    when (requestCode) {
                        // Login and signup use the same backend call, and a missing ID token is
                        // sent as an empty string. The delegate receives the outcome through
                        // SessionController.
                        REQUEST_CODE_LOGIN_FLOW,
                        REQUEST_CODE_SIGNUP_FLOW -> SessionController.getInstance()
                            .loginOnBackendWithGoogle(
                                idToken ?: "",
                                delegate
                            )

                        REQUEST_CODE_CONNECT_FLOW -> {
                            // Without an ID token no connect request is made.
                            if (idToken != null) {
                                // Success resumes startConnectFlow through
                                // onActivityResultSuccess. Failure shows a toast and reloads the
                                // connections page through handleActivityResultFailure.
                                connect(idToken)
                                    .subscribe(
                                        { response: ConnectionObjectResponse -> onActivityResultSuccess(response) },
                                        { throwable: Throwable -> handleActivityResultFailure(context, throwable) }
                                    )
                            }
                        }
                    }

                }
            } catch (e: ApiException) {
                // The status code of the error tells why the sign-in failed
                // Code 7 while offline shows the offline dialog. Codes 16 and 12501 are not
                // reported. Any other code shows a generic toast and reloads the connections page.
                if (e.statusCode == 7 && !ServiceGenerator.isConnected()) {
                    CDialogInfo.showOfflineDialog(context)
                } else {
                    val code = e.statusCode
                    if (code != 16 && code != 12501) {
                        BaseLog.w("GoogleAuthController", "Google auth failed, code=$code - $e")
                        UserNotifier.notifyUserWithToast(
                            R.string.error___unknown___content.resToString(context),
                            0
                        )
                        e.printStackTrace()
                        (context?.asBaseFragmentActivity()?.currentFragment as? ConnectionsFragment)?.reloadContent()
                    }
                }
            }
        }
    }

    suspend fun startConnectFlow(activity: Activity) {
        suspendCancellableCoroutine<Unit> { continuation ->
            // Save the continuation so it can be resumed once the connection is made
            connectContinuation = continuation

            // The sign-in activity is launched after the continuation is stored, so a result
            // cannot arrive before connectContinuation is set.
            startFlow(activity, REQUEST_CODE_CONNECT_FLOW)

            // Clearing the field on cancellation keeps a later success from resuming a cancelled
            // coroutine.
            continuation.invokeOnCancellation {
                connectContinuation = null
            }
        }
    }

    // Handle a failed connect request
    private fun handleActivityResultFailure(context: Context?, throwable: Throwable) {
        // Backend errors are mapped by errorName to a specific message, and GoogleNotConnected
        // passes null as the message. Network failures get the offline text and anything else gets
        // the generic text. In every case the connections page reloads if it is the current
        // fragment.
        if (throwable is BackendException) {
            val error = throwable.toApiError()
            UserNotifier.notifyUserWithToast(
                when (error.errorName) {
                    APIErrors.GoogleEmailExists.apiName ->
                        R.string.auth___google___error___email_exists.resToString(context)
                    APIErrors.GoogleUserInUse.apiName ->
                        R.string.auth___google___error___google_user_in_use.resToString(context)
                    APIErrors.GoogleNotConnected.apiName -> null
                    else -> R.string.error___unknown___content.resToString(context)
                },
                0
            )
        } else if (throwable is NetworkException) {
            UserNotifier.notifyUserWithToast(
                R.string.error___offline___content.resToString(context),
                0
            )
        } else {
            UserNotifier.notifyUserWithToast(
                R.string.error___unknown___content.resToString(context),
                0
            )
        }

        (context?.asBaseFragmentActivity()?.currentFragment as? ConnectionsFragment)?.reloadContent()
    }

    /**
     * False when no user is loaded or the user has no auth block. True only when google_connected
     * is exactly true.
     */
    val isConnected: Boolean
        get() {
            val user = UserStore.instance.user
            return if (user != null) {
                user.auth?.google_connected == true
            } else {
                false
            }
        }

    private fun onActivityResultSuccess(connectionObjectResponse: ConnectionObjectResponse) {
        // Resume the coroutine with a result when it finishes
        connectContinuation?.resume(Unit)
        // Cleared because a continuation may be resumed only once. Without this, a later success
        // would resume the same continuation again.
        connectContinuation = null
    }

    /**
     * Three distinct request codes, and handleActivityResult acts only on these values.
     */
    private const val REQUEST_CODE_LOGIN_FLOW = 7000
    private const val REQUEST_CODE_SIGNUP_FLOW = 7001
    private const val REQUEST_CODE_CONNECT_FLOW = 7002
}
