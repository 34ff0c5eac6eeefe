/*
 * Patches the current user's account or account profile and copies the server's answer into the
 * local user store. Both methods take the same path: throwFailure turns a failed call into an
 * error, work is subscribed and observed on AppIO.scheduler, and each response body is converted
 * by buildUserJsonObjectFromApi and passed to UserStoreController.patchUser. Errors reach
 * ErrorUtility.handleFailure before the subscriber.
 */
package com.main.pages.editprofile.views.details.controllers

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.AccountsApi
import com.main.apis.parsers.buildUserJsonObjectFromApi
import com.main.controllers.UserStoreController
import com.main.stores.UserStore
import com.main.threads.AppIO
import java.io.Serializable
import io.reactivex.rxjava3.core.Observable

object EditDetailsController : Serializable {

    /**
     * A getter, not a stored value, so every use asks ApiServiceFactory for the client again.
     */
    private val accountClient: AccountsApi
        get() = ApiServiceFactory.getAccountsApi()

    /********** Section: Account **********/

    fun patchAccount(map: HashMap<String, Any?>): Observable<ApiResponse> {
        // With no user in the store, the id sent is the text "null", because toString on a null
        // receiver returns that.
        val observable = accountClient.patchAccountObservable(UserStore.instance.user?.id.toString(), map).throwFailure()

        val scheduled = observable
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)

        return scheduled.doOnNext { response: ApiResponse ->
            val userJsonObject = buildUserJsonObjectFromApi(response.body)
            UserStoreController.patchUser(userJsonObject)
        }.doOnError { throwable: Throwable ->
            ErrorUtility.handleFailure(throwable)
        }
    }

    /********** Section: AccountProfile **********/

    fun patchAccountProfile(map: HashMap<String, Any?>): Observable<ApiResponse> {
        val observable = accountClient.patchAccountProfile(UserStore.instance.user?.id.toString(), map).throwFailure()

        val scheduled = observable
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)

        return scheduled.doOnNext { response: ApiResponse ->
            val userJsonObject = buildUserJsonObjectFromApi(response.body)
            UserStoreController.patchUser(userJsonObject)
        }.doOnError { throwable: Throwable ->
            ErrorUtility.handleFailure(throwable)
        }
    }
}
