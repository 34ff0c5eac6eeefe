/*
 * Wraps the account endpoints in RxJava observables subscribed on the AppIO scheduler, each keyed
 * by the logged-in user id read from UserAuthStore at call time. getAccount and patchAccount copy
 * the returned account into the stored user through UserStoreController.patchUser, while
 * closeAccount only forwards the response. Those doOnNext side effects happen only when a
 * subscriber receives a response.
 */
package com.main.controllers.account

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.AccountsApi
import com.main.apis.parsers.buildUserJsonObjectFromApi
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.enums.typedefs.APITypeDef
import com.main.services.notifications.FCMListenerService
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import java.io.Serializable
import java.util.HashMap
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

object EditAccountController : Serializable {

    /**
     * A getter, so the API is fetched from ApiServiceFactory on every access rather than held by
     * this object.
     */
    private val accountClient: AccountsApi
        get() = ApiServiceFactory.getAccountsApi()

    /**
     * Loads the account of the logged in user and patches the stored user with it.
     */
    fun getAccount(): Observable<ApiResponse> {
        // The user id is turned into text and then into a Long, so an id whose text is not a
        // number throws NumberFormatException before any request is built.
        return UserAuthStore.instance.userId.run {
            val accountRequest = accountClient
                .getAccountWithObservable(this.toString().toLong(), FCMListenerService.getAccountEmbeds(this))
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
            // Unlike the other two methods there is no observeOn, so these callbacks and the
            // subscriber run on whatever thread the request emits on. Errors go to ErrorUtility
            // and still reach the subscriber.
            accountRequest.doOnNext { response: ApiResponse ->
                BaseLog.i("EditAccountController", "getAccount was successful")
                UserStoreController.patchUser(buildUserJsonObjectFromApi(response.body))
            }.doOnError { error: Throwable -> ErrorUtility.handleFailure(error) }
        }
    }

    fun patchAccount(patchMap: HashMap<String, Any>): Observable<ApiResponse> {
        val patchRequest = accountClient
            .patchAccount(
                UserAuthStore.instance.userId.toString(),
                patchMap
            )
            .throwFailure()
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // observeOn comes first, so the stored user is patched on the main thread before the
        // subscriber sees the response.
        return patchRequest.doOnNext { response: ApiResponse ->
            UserStoreController.patchUser(buildUserJsonObjectFromApi(response.body))
        }
    }

    fun closeAccount(@APITypeDef.CLOSE_ACCOUNT.CLOSE_ACTION action: String, body: HashMap<String, Any>): Observable<ApiResponse> {
        return UserAuthStore.instance.userId.toString().run {
            accountClient
                .closeAccount(this, action, body)
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

}
