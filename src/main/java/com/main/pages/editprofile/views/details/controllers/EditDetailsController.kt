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
import unnamed.an1
import unnamed.az2
import unnamed.fy2

object EditDetailsController : Serializable {

    /**
     * This is a getter, so every access asks ApiServiceFactory again rather than this serializable
     * object holding one client.
     */
    private val accountClient: AccountsApi
        get() = ApiServiceFactory.getAccountsApi()

    /********** Section: Account **********/

    fun patchAccount(map: HashMap<String, Any?>): fy2 {
        val observable = throwFailure(accountClient.patchAccountObservable(UserStore.getInstance().user?.id.toString(), map))

        val scheduled = observable
            .o(AppIO.getScheduler())
            .k(AppIO.getScheduler())

        // The response body is rebuilt into a user JSON object and merged into the store through
        // patchUser. Failures go to ErrorUtility.handleFailure.
        return az2(scheduled, { response: ApiResponse ->
            val userJsonObject = buildUserJsonObjectFromApi(response.body)
            UserStoreController.patchUser(userJsonObject)
        }, an1.d, an1.c).g { throwable: Throwable ->
            ErrorUtility.handleFailure(throwable)
        }
    }

    /********** Section: AccountProfile **********/

    fun patchAccountProfile(map: HashMap<String, Any?>): fy2 {
        // Same flow as patchAccount, sent to the profile endpoint instead of the account one.
        val observable = throwFailure(accountClient.patchAccountProfile(UserStore.getInstance().user?.id.toString(), map))

        val scheduled = observable
            .o(AppIO.getScheduler())
            .k(AppIO.getScheduler())

        return az2(scheduled, { response: ApiResponse ->
            val userJsonObject = buildUserJsonObjectFromApi(response.body)
            UserStoreController.patchUser(userJsonObject)
        }, an1.d, an1.c).g { throwable: Throwable ->
            ErrorUtility.handleFailure(throwable)
        }
    }
}
