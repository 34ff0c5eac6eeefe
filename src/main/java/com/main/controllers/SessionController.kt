/*
 * Manages the signed-in session. Login requests for four sign-in providers go to the backend, and
 * each reply is turned into a delegate callback, with the returned user and auth credentials
 * stored on success. Logout goes through a backend call when the user asks for it, or through a
 * local path when the server ends the session. Both paths end in reset, which clears the stores,
 * location state, the launcher badge and app data. While logged in, startUserLoop polls the user
 * through fetchUser. State lives on the single instance from getInstance: the loop and logout
 * handles, atomic re-entry guards and autoConnectType.
 */
package com.main.controllers

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.main.R
import com.main.activities.login.LoginInterface
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.HttpTimeout
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.UsersApi
import com.main.apis.models.BoostModel
import com.main.apis.models.UserModel
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.location.LocationController
import com.main.devutilities.BaseLog
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.devutilities.tracking.LoginTracker
import com.main.devutilities.tracking.LoginTrackerType
import com.main.enums.APIErrors
import com.main.enums.LoginAction
import com.main.enums.typedefs.APITypeDef
import com.main.modelsapi.PostProductResponse
import com.main.modelsapi.UserResponse
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import com.main.di.AppModule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import org.chromium.net.NetworkException

class SessionController {

    /**
     * Handle of the polling subscription. Null or disposed means no loop is running; startUserLoop
     * checks this before creating one, and repeatUntil and retry read it to decide whether to
     * continue.
     */
    private var userLoopDisposable: Disposable? = null
    /**
     * Handle of the logout subscription created by logoutUser; while it is live, both logoutUser
     * overloads return without starting another logout.
     */
    private var logoutDisposable: Disposable? = null
    /**
     * Held for the duration of startUserLoop so that an overlapping call returns without doing
     * anything; stopUserLoop also clears it.
     */
    private val startUserLoopLock = AtomicBoolean(false)
    /**
     * Makes reset non-reentrant: a call made while another reset is in progress returns
     * immediately. This matters because the server-triggered logout path calls reset both inside
     * the observable and again in doFinally.
     */
    private val isResetting = AtomicBoolean(false)

    /**
     * Fetched from the factory on every access rather than kept in a field.
     */
    private val usersClient: UsersApi
        get() = ApiServiceFactory.getUsersApi()

    /**
     * Set from the last successful login response and cleared by reset.
     */
    var autoConnectType: ConnectionType? = null

    companion object {
        private var instanceCompanion: SessionController? = null

        /**
         * Creates the instance on first call and returns that same instance on every later call.
         */
        fun getInstance(): SessionController {
            if (instanceCompanion == null) {
                instanceCompanion = SessionController()
            }
            return instanceCompanion!!
        }
    }

    /**
     * Runs the suspend login on the main dispatcher, so delegate callbacks arrive on the main
     * thread; login itself switches to IO for the request. The caller returns before the login
     * finishes.
     */
    private fun loginOnBackend(
        body: HashMap<String, String>,
        connectionType: ConnectionType,
        delegate: LoginInterface?,
        shouldReactivate: Boolean,
        track: Boolean,
    ) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                login(body, connectionType, delegate, shouldReactivate, track)
            }
        }
    }

    /**
     * Each provider entry point only builds the request body with that provider's keys and tags it
     * with its ConnectionType; shouldReactivate and track pass through unchanged.
     */
    fun loginOnBackendWithGoogle(googleIdToken: String, delegate: LoginInterface?, shouldReactivate: Boolean = false, track: Boolean = true) {
        val body = hashMapOf("google_id_token" to googleIdToken)
        loginOnBackend(body, ConnectionType.Google, delegate, shouldReactivate, track)
    }

    fun loginOnBackendWithEmail(email: String, password: String, delegate: LoginInterface?, shouldReactivate: Boolean = false, track: Boolean = true) {
        val body = hashMapOf("email" to email, "password" to password)
        loginOnBackend(body, ConnectionType.Email, delegate, shouldReactivate, track)
    }

    fun loginOnBackendWithApple(appleCode: String, appleIdToken: String, delegate: LoginInterface?, shouldReactivate: Boolean = false, track: Boolean = true) {
        val body = hashMapOf("apple_code" to appleCode, "apple_id_token" to appleIdToken)
        loginOnBackend(body, ConnectionType.Apple, delegate, shouldReactivate, track)
    }

    fun loginOnBackendWithFacebook(facebookToken: String, delegate: LoginInterface?, shouldReactivate: Boolean = false, track: Boolean = true) {
        val body = hashMapOf("facebook_access_token" to facebookToken)
        loginOnBackend(body, ConnectionType.Facebook, delegate, shouldReactivate, track)
    }

    /**
     * Drops a login that starts while another is in flight. It is cleared once the request returns
     * or throws, and also by reset.
     */
    private var isLoggingIn = false
    /**
     * The outcome reaches the delegate as one of three callbacks: loginSuccessful when a user came
     * back, loginFailedDeactivatedAccount for an inactive account, or loginFailed with an error
     * name, message, status and follow-up action otherwise.
     */
    private suspend fun login(
        body: HashMap<String, String>,
        connectionType: ConnectionType,
        delegate: LoginInterface?,
        shouldReactivate: Boolean,
        track: Boolean,
    ) {
        if (isLoggingIn) return
        isLoggingIn = true

        val response = try {
            withContext(Dispatchers.IO) {
                // shouldReactivate is sent as an integer flag, so true becomes 1 and false becomes
                // 0.
                usersClient.loginUserOnBackend(body, if (shouldReactivate) 1 else 0)
            }.also {
                isLoggingIn = false
            }
        } catch (throwable: Throwable) {
            isLoggingIn = false
            throwable.printStackTrace()
            if (throwable is NetworkException) {
                delegate?.loginFailed(
                    null,
                    R.string.error___offline___content.resToStringNN(BaseApplication.instance.applicationContext),
                    500,
                    null,
                    LoginAction.None,
                    null
                )
            } else {
                delegate?.loginFailed(null, null, 500, null, LoginAction.None, null)
            }
            ErrorUtility.handleFailure(throwable)
            return
        }

        if (response.isSuccess) {
            BaseLog.i("SessionController", "loginOnBackend successful")

            // The cast is to a nullable type, so a missing model gives null and the branch below
            // is skipped rather than throwing.
            val model: UserResponse? = response.model as UserResponse?
            autoConnectType = model?.autoConnectType
            Cache.removeLatestSearchKey()

            val user = model?.user
            if (model != null && user != null) {
                // The auth id and token are stored first, then the user is published through
                // setLoggedInUser.
                UserAuthStore.instance.update(user.id, user.token)

                setLoggedInUser(model.user)

                // A location update starts only when full permission is already granted; no
                // permission is requested here.
                val hasLocationPermission = LocationController.hasFullLocationPermission(BaseApplication.instance.currentActivity)
                if (hasLocationPermission) {
                    LocationController.runUpdateFlow()
                }

                // With track false, both analytics calls are skipped but the session is still
                // stored.
                if (track) {
                    BaseTracker.trackLogIn(connectionType.signUpTrackerName)
                    LoginTracker.trackSuccess(connectionType.loginTrackerType)
                }

                delegate?.loginSuccessful()
            }
        } else {
            BaseLog.w("SessionController", "loginOnBackend failed with error code: " + response.status)
            val errorBody = response.errorBody
            val errorName = errorBody?.errorName
            var loginAction: LoginAction = LoginAction.None
            val resources = BaseApplication.instance.applicationContext

            // The message chosen here goes to loginFailed together with loginAction. For example,
            // a 422 carrying the Google not-connected error yields a null message and
            // LoginAction.SignUp, leaving the next step to the delegate.
            val errorMessage: String? = when (response.status) {
                // Account related errors
                403 -> when {
                    errorName == APIErrors.AuthAccountBanned.apiName ->
                        R.string.auth___login___error___banned.resToStringNN(resources)
                    errorName == APIErrors.AuthAccountDelete.apiName ->
                        R.string.auth___login___error___deleted.resToStringNN(resources)
                    // An inactive account returns right after its dedicated callback, so
                    // loginFailed is not called for it.
                    errorName == APIErrors.AuthAccountInactive.apiName -> {
                        delegate?.loginFailedDeactivatedAccount(connectionType)
                        return
                    }
                    else -> R.string.error___unknown___content.resToStringNN(resources)
                }

                // 422 errors are decoded per provider. LoginAction.Login is set when the email or
                // account is already in use elsewhere, and SignUp when the provider account is not
                // connected.
                422 -> when (connectionType) {
                    // Email Errors
                    ConnectionType.Email -> when {
                        // A bad email and a wrong password each record a form error on the
                        // matching field; any other Email error falls back to the password message
                        // without tracking.
                        errorName == APIErrors.AuthEmailInvalid.apiName -> {
                            LoginTracker.trackFormError(LoginTrackerType.FIELD_TYPE_EMAIL, LoginTrackerType.ERROR_TYPE_NOT_IN_DB)

                            R.string.auth___login___error___email__exists.resToStringNN(resources)
                        }
                        errorName == APIErrors.AuthPasswordInvalid.apiName -> {
                            LoginTracker.trackFormError(LoginTrackerType.FIELD_TYPE_PASSWORD, LoginTrackerType.ERROR_TYPE_NOT_MATCHING)
                            R.string.auth___login___error___password__correct.resToStringNN(resources)
                        }
                        else -> R.string.auth___login___error___password__correct.resToStringNN(resources)
                    }

                    // Google Errors
                    ConnectionType.Google -> when {
                        errorName == APIErrors.GoogleEmailExists.apiName -> {
                            loginAction = LoginAction.Login
                            R.string.auth___google___error___email_exists.resToStringNN(resources)
                        }
                        errorName == APIErrors.GoogleUserInUse.apiName -> {
                            loginAction = LoginAction.Login
                            R.string.auth___google___error___google_user_in_use.resToStringNN(resources)
                        }

                        errorName == APIErrors.GoogleNotConnected.apiName -> {
                            loginAction = LoginAction.SignUp
                            null
                        }
                        else -> R.string.error___unknown___content.resToStringNN(resources)
                    }

                    // Facebook Errors
                    ConnectionType.Facebook -> when {
                        errorName == APIErrors.FacebookEmailExists.apiName -> {
                            loginAction = LoginAction.Login
                            R.string.auth___facebook___error___email_exists.resToStringNN(resources)
                        }
                        errorName == APIErrors.FacebookNotConnected.apiName -> {
                            loginAction = LoginAction.SignUp
                            null
                        }
                        errorName == APIErrors.FacebookWrongEnvironment.apiName -> {
                            BaseLog.e("Facebook", "Wrong environment")
                            R.string.error___unknown___content.resToStringNN(resources)
                        }
                        else -> {
                            // Any unrecognised Facebook error also calls FacebookController.logout
                            // before the generic message is shown.
                            FacebookController.logout()
                            R.string.error___unknown___content.resToStringNN(resources)
                        }
                    }

                    // Apple Errors
                    ConnectionType.Apple -> when {
                        errorName == APIErrors.AppleEmailExists.apiName -> {
                            loginAction = LoginAction.Login
                            R.string.auth___apple___error___email_exists.resToStringNN(resources)
                        }
                        errorName == APIErrors.AppleNotConnected.apiName -> {
                            loginAction = LoginAction.SignUp
                            null
                        }
                        else -> R.string.error___unknown___content.resToStringNN(resources)
                    }
                }

                // Server issues
                503 -> R.string.error___error___maintenance.resToStringNN(resources)
                else -> R.string.error___unknown___content.resToStringNN(resources)
            }

            delegate?.loginFailed(
                errorBody?.errorName,
                errorMessage,
                response.status,
                null,
                loginAction,
                connectionType
            )
        }
    }

    /**
     * The backend is called only when a stored user has a nonzero id and a non-empty token.
     * Otherwise an empty Observable is returned; it completes at once, so the caller's doFinally
     * cleanup still runs. Errors are logged here and still reach the subscriber.
     */
    private fun logoutOnBackend(): Observable<ApiResponse> {
        val user = UserStore.instance.user
        if (user != null && user.id != 0L && user.token.isNotEmpty()) {
            return usersClient.logoutUserOnBackend(user.id, user.token).throwFailure()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    BaseLog.i("SessionController", "logoutOnBackend was successful")
                }
                .doOnError { throwable ->
                    if (throwable is BackendException) {
                        BaseLog.w(
                            "SessionController",
                            "logoutOnBackend failed with error code: " + throwable.statusCode + " and message :" + throwable.message
                        )
                    } else {
                        ErrorUtility.handleFailure(throwable)
                    }
                }
        }
        return Observable.empty()
    }

    /**
     * Returns an empty Observable when no user is stored. Each response replaces the stored user
     * and then starts a location update when uploading is allowed and the last location has
     * expired. Subscribing and observing both use AppIO.scheduler, so these side effects stay off
     * the main thread.
     */
    fun fetchUser(): Observable<UserResponse> {
        UserStore.instance.user?.let { user ->
            return usersClient.fetchUser(user.id, HttpTimeout.SHORT).subscribeOn(AppIO.scheduler).observeOn(AppIO.scheduler)
                .doOnNext { response ->
                    UserStoreController.setUser(response.user)
                    if (LocationController.canUpload(BaseApplication.instance.currentActivity) && LocationController.isExpired()) {
                        LocationController.runUpdateFlow()
                    }
                }
        }
        return Observable.empty()
    }

    fun logOutUserObservable(userTriggered: Boolean): Observable<ApiResponse> {
        // Polling stops before either logout branch runs.
        stopUserLoop()

        return (if (userTriggered) {
            logoutOnBackend()
        } else {
            // defer and create delay the reset and the invalid-token toast until subscription,
            // then complete without emitting.
            Observable.defer {
                Observable.create<ApiResponse> { emitter ->
                    BaseLog.i("API", "Logged out by API")
                    reset()
                    UserNotifier.notifyUserWithToast(R.string.error___invalid_token___content, Toast.LENGTH_LONG)

                    if (!emitter.isDisposed) emitter.onComplete()
                }
            }
        }).doFinally {
            // doFinally runs on completion, error or disposal. Because of that, reset, stopping
            // the spinner, didLogOut and untracking happen on both branches, even when the backend
            // logout call fails.
            reset()
            BaseApplication.instance.currentActivity?.stopProgressSpinner()
            BaseApplication.instance.currentActivity?.didLogOut()
            BaseTracker.untrackUser()
        }
    }

    /**
     * Acts only when the current activity is MainActivity or ModalActivity and no logout
     * subscription is live. Both subscribe callbacks are empty because all handling happens in the
     * chain's side effects.
     */
    fun logoutUser(userTriggered: Boolean) {
        val appInstance = BaseApplication.instance
        val activity = appInstance.currentActivity
        if (activity is MainActivity || activity is ModalActivity) {
            if (logoutDisposable == null || logoutDisposable?.isDisposed == true) {
                activity?.startProgressSpinner()

                logoutDisposable = logOutUserObservable(userTriggered)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
            }
        }
    }

    /**
     * Account-closing logout is local only, with no backend call, and runs only from MainActivity;
     * the close action is forwarded to didLogOut.
     */
    fun logoutUser(context: Context, @APITypeDef.CLOSE_ACCOUNT.CLOSE_ACTION closeAccountAction: String) {
        val appInstance = BaseApplication.instance
        if (appInstance.currentActivity is MainActivity) {
            if (logoutDisposable != null && logoutDisposable?.isDisposed == false) return

            stopUserLoop()
            reset()
            appInstance.currentActivity?.didLogOut(closeAccountAction)
            BaseTracker.untrackUser()
        }
    }

    /**
     * The steps run in sequence. The badge, Facebook logout and clearData are each wrapped in
     * runCatching so that a failure there does not stop the remaining steps, and a clearData
     * failure is logged. runBlocking holds the calling thread until clearData finishes. The
     * finally block releases the guard even if an unwrapped step throws.
     */
    fun reset() {
        if (!isResetting.compareAndSet(false, true)) return
        try {
            userLoopDisposable?.dispose()
            autoConnectType = null
            runCatching {
                val appInstance = BaseApplication.instance
                try {
                    // A count of 0 clears the launcher badge; a ShortcutBadgeException is logged
                    // only when debug logging is enabled for that tag.
                    ShortcutBadger.applyCountOrThrow(appInstance, 0)
                } catch (g: ShortcutBadgeException) {
                    if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                        Log.d("ShortcutBadger", "Unable to execute badge", g)
                    }
                }
            }
            LocationController.reset()
            runCatching { FacebookController.logout() }
            UserStoreController.clearUser()
            runCatching {
                runBlocking {
                    AppModule.instance.clearData()
                }
            }.onFailure {
                BaseLog.e("SessionController", "clearData failed: ${it.message}")
            }
            // The handle is nulled after disposal so that startUserLoop sees no running loop.
            userLoopDisposable = null
            UserAuthStore.instance.reset()
            isLoggingIn = false
        } finally {
            isResetting.set(false)
        }
    }

    /**
     * Launches on the main dispatcher, clears the session, then calls didLogOut without a close
     * action.
     */
    fun restart() {
        MainScope().launch {
            reset()
            BaseApplication.instance.currentActivity?.didLogOut()
        }
    }

    /**
     * Called with the user from a successful login. It marks the cache, starts tracking the user,
     * stores the user and refreshes Facebook data.
     */
    fun setLoggedInUser(user: UserModel?) {
        Cache.setHasLoggedInd()
        BaseTracker.trackUser(user)
        UserStoreController.setUser(user)
        FacebookController.refreshData()
    }

    fun startUserLoop() {
        // The method does nothing when another call holds the lock, when there is no connection,
        // or when a loop is already live; the lock is released at the end in every case.
        if (!startUserLoopLock.getAndSet(true)) {
            if (ServiceGenerator.isConnected()) {
                if (userLoopDisposable == null || userLoopDisposable?.isDisposed == true) {
                    // Refresh the current user every 10 seconds until the loop is stopped
                    userLoopDisposable = Observable.interval(10L, TimeUnit.SECONDS, Schedulers.io()).flatMap {
                        fetchUser()
                    }.repeatUntil {
                        userLoopDisposable == null || userLoopDisposable?.isDisposed == true
                    }.observeOn(AndroidSchedulers.mainThread()).doOnError { throwable ->
                        if (throwable is NetworkException) {
                            userLoopDisposable?.dispose()
                        } else if (throwable is BackendException && throwable.statusCode == 401) {
                            userLoopDisposable?.dispose()
                        }
                    }.retry {
                        userLoopDisposable != null && userLoopDisposable?.isDisposed == false
                    }
                        // The loop is already disposed when retry declines, so the error ends it
                        // quietly instead of going to the global handler.
                        .onErrorComplete()
                        .subscribe()
                }
            }
            startUserLoopLock.set(false)
        }
    }

    fun stopUserLoop() {
        // Handles a null handle without error. It also clears the lock, so a later startUserLoop
        // is never blocked by a run that did not release it.
        userLoopDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        userLoopDisposable = null
        startUserLoopLock.set(false)
    }

    /**
     * Passes the product response to UserStoreController and returns the user it produces.
     */
    fun upgradeSubscription(apiResponse: PostProductResponse): UserModel? {
        return UserStoreController.onPostProductResponse(apiResponse)
    }

    /**
     * Returns an empty Observable when no user is stored. On success, the "boost" object is read
     * from the raw JSON body, decoded to BoostModel and handed to the store. A missing key throws
     * inside doOnNext; the stream turns that into an error, which the doOnError below sends to
     * ErrorUtility.
     */
    fun useBoost(): Observable<ApiResponse> {
        val user = UserStore.instance.user
        if (user != null) {
            val userId = user.id
            return usersClient.useBoost(userId).throwFailure().subscribeOn(AppIO.scheduler).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { response ->
                    val boostElement = Json.parseToJsonElement(response.body).jsonObject["boost"]
                        ?: error("Missing 'boost' key in response")
                    val boost = Json.decodeFromJsonElement(BoostModel.serializer(), boostElement)
                    UserStoreController.onUseBoostResponse(boost)
                    BaseLog.i("SessionController", "useBoost was successful")
                }
                .doOnError { throwable ->
                    if (throwable is BackendException) {
                        BaseLog.w(
                            "SessionController",
                            "useBoost failed with error code: " + throwable.statusCode + " and message :" + throwable.message
                        )
                    } else {
                        ErrorUtility.handleFailure(throwable)
                    }
                }
        }
        return Observable.empty()
    }
}
