/*
 * Registers or refreshes this app installation with the backend and reports the result through an
 * RxJava Single, and also holds the debug backend override and the resume-timeout check.
 * postOrPatchApp uses an atomic flag so only one submission runs at a time. On subscription,
 * submitAppData builds the parameters, POSTs when no app id is stored yet and PATCHes the stored
 * id otherwise. It forwards each response or error into the Single's emitter and clears the flag
 * in doFinally. PATCH errors go through handleApiError, which may show a debug dialog on the main
 * thread and reset the app auth.
 */
package com.main.controllers

import android.content.Context
import android.os.Handler
import com.main.Endpoint
import com.main.R
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.client.throwFailure
import com.main.apis.implementations.AppApi
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.devutilities.cache.Cache
import com.main.devutilities.exceptions.ApplicationVersionUnsupported
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.BuildConfigExt
import com.main.modelsapi.AppResponse
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.stores.AppAuthStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.concurrent.atomic.AtomicBoolean
import org.chromium.net.NetworkException
import org.joda.time.DateTime
import org.joda.time.Minutes

object AppController {

    /**
     * True from a successful compareAndSet in postOrPatchApp until the inner request finishes, so
     * overlapping calls are short-circuited.
     */
    private val isRunning = AtomicBoolean(false)

    fun postOrPatchApp(context: Context?, token: String?): Single<AppResponse> {
        // A second call while a submission is in flight gets an empty AppResponse that succeeds
        // immediately, instead of another request.
        if (!isRunning.compareAndSet(false, true)) {
            return Single.just(AppResponse())
        }
        // The parameters are built and the request sent only when the returned Single is
        // subscribed; results are observed on AppIO.scheduler.
        return Single.create<AppResponse> { emitter ->
            submitAppData(token, context, emitter)
        }
        .observeOn(AppIO.scheduler)
    }

    fun isAppResume(): Boolean {
        val lastPauseTime = Cache.getPauseDate()
        return when {
            DebugFlags.forceAppResume -> true
            // Counts as a resume once at least 30 whole minutes have passed since the cached pause
            // date, so 29 minutes gives false and 30 gives true. With no cached pause date it is
            // false unless the debug flag forces it.
            lastPauseTime != null && Minutes.minutesBetween(lastPauseTime, DateTime()).minutes >= 30 -> true
            else -> false
        }
    }

    fun loadBackendPreferences(): String? {
        return Cache.sharedPreferences.getString("app_backend", null)
    }

    fun saveBackend(backendLabel: String?) {
        if (BuildConfigExt.isTest()) {
            val editor = Cache.sharedPreferences.edit()
            // Only test builds persist an override. Passing null or the build type's own label
            // removes the key, so loadBackendPreferences then returns null; commit writes
            // synchronously.
            if (backendLabel == null || backendLabel == Endpoint.BuildType.label) {
                editor.remove("app_backend")
            } else {
                editor.putString("app_backend", backendLabel)
            }
            editor.commit()
        }
    }

    private fun submitAppData(deviceToken: String?, context: Context?, emitter: SingleEmitter<AppResponse>) {
        // A null app id means this installation has no id stored yet, which selects the POST
        // branch; otherwise the id becomes the PATCH path.
        val appId = AppAuthStore.instance.appId

        val params = HashMap<String, Any?>()
        // device_token is included only when a token was passed; the version and environment
        // fields are sent on both branches.
        deviceToken?.let { params["device_token"] = it }
        params["android_version"] = BaseApplication.instance.androidVersion
        params["app_version"] = BaseApplication.applicationVersionApiName
        params["app_environment"] = BaseApplication.instance.appEnvironment

        val request = if (appId == null) {
            //Create instance
            params["app"] = "android"
            params["app_secret"] = "<APP_SECRET>"
            params["app_token"] = AppAuthStore.instance.appToken
            params["device_uuid"] = BaseApplication.instance.uuid
            params["device_model"] = BaseApplication.instance.model
            params["device_brand"] = BaseApplication.instance.brand
            params["device_manufacturer"] = BaseApplication.instance.manufacturer

            getAppClient()
                .postApp(params)
                .doOnNext { response ->
                    response.app?.id?.toInt()?.also {
                        AppAuthStore.instance.updateAppId(it)
                    }
                    mapAppResponse(emitter, response)
                }
                .doOnError { respondWithError(emitter, it) }
                .doFinally { isRunning.set(false) }
        } else {
            val path = appId.toString()

            //Update instance
            getAppClient()
                .patchApp(path, params)
                .doOnNext {
                    mapAppResponse(emitter, it)
                }
                .onErrorReturn { handleApiError(emitter, context, it) }
                .doFinally { isRunning.set(false) }
        }

        // Both handlers are empty because outcomes reach the caller through the emitter in
        // doOnNext and the error callbacks; this subscription only drives the request.
        request.subscribe({ }, { })
    }

    private fun showAppApiErrorDialog(context: Context?, error: Throwable) {
        // The dialog appears only in test builds and needs a context; posting to the context's
        // main looper runs it on the main thread.
        if (BuildConfigExt.isNotTest() || context == null) return
        Handler(context.mainLooper).post { showAppApiErrorDialogNow(context, error) }
    }

    /**
     * Error handling rules
     *
     * [Case]               :: Example / Notes
     * [Case.internet]      :: No internet. Swallow error. Send an empty response to the emitter.
     * [Case.401]           :: Show the error dialog, reset the app auth. Throw error.
     * [Case.403]           :: Show the error dialog. Throw error.
     * [Case.other]         :: Everything else. Throw error.
     */
    private fun handleApiError(emitter: SingleEmitter<AppResponse>, context: Context?, error: Throwable): AppResponse {
        if (error is NetworkException) {
            val response = AppResponse()
            if (!emitter.isDisposed) {
                emitter.onSuccess(response)
            }
            return response //Fail silently for devices without connection
        } else if (error is BackendException) {
            when (error.statusCode) {
                401 -> {
                    showAppApiErrorDialog(context, error)
                    AppAuthStore.instance.reset()
                    respondWithError(emitter, error)

                    // Rethrowing after the emitter has already received the error makes
                    // onErrorReturn pass it on, so the inner chain ends in the empty error handler
                    // in submitAppData.
                    throw error
                }
                403 -> {
                    showAppApiErrorDialog(context, error)
                    respondWithError(emitter, error)

                    throw error
                }
                else -> {
                    respondWithError(emitter, error)

                    throw error
                }
            }
        } else {
            respondWithError(emitter, error)

            throw error
        }
    }

    private fun respondWithError(emitter: SingleEmitter<AppResponse>, error: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
    }

    private fun mapAppResponse(emitter: SingleEmitter<AppResponse>, response: AppResponse) {
        // Once the emitter is disposed, the response is dropped.
        if (!emitter.isDisposed) {
            // An upgrade value of "require" turns an otherwise successful response into
            // ApplicationVersionUnsupported.
            if (response.app?.upgrade == "require") {
                emitter.onError(ApplicationVersionUnsupported())
            } else {
                emitter.onSuccess(response)
            }
        }
    }

    private fun showAppApiErrorDialogNow(context: Context, failure: Throwable) {
        // Only BackendException failures produce a dialog; any other throwable is ignored here.
        if (failure is BackendException) {
            CDialogInfo.showDialog(
                context,
                title = "AppApi Failure",
                content = "error: ${failure.toApiError().message}",
                buttonText = R.string.component___dialog___action__dismiss.resToStringNN(context)
            )
        }
    }

    private fun getAppClient(): AppApi {
        return ApiServiceFactory.getAppApi()
    }

    fun deleteAppUsers(): Single<Unit> {
        val appId = AppAuthStore.instance.appId
        // throwFailure is applied to the observable first, and map {} discards the response, so
        // callers see only completion or failure.
        return Single.fromObservable(getAppClient().deleteAppUsers(appId.toString()).throwFailure()).map { }
    }
}
