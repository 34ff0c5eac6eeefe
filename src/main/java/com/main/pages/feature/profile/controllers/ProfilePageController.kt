/*
 * Loads an account from the accounts API, writes it into the default Realm and emits an unmanaged
 * copy. The request runs on AppIO.scheduler, and throwFailure turns failed responses into stream
 * errors. Errors are also passed to ErrorUtility, but they still reach the subscriber.
 */
package com.main.pages.feature.profile.controllers

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.AccountsApi
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.models.account.Account
import com.main.services.notifications.FCMListenerService
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import org.json.JSONObject

class ProfilePageController {

    private val accountClient: AccountsApi
        get() = ApiServiceFactory.accountsApi

    fun fetchAccount(accountId: Long): Observable<Account> {
        return accountClient.getAccountWithObservable(
            accountId,
            FCMListenerService.getAccountEmbeds(UserAuthStore.instance.userId)
        )
            .throwFailure()
            .subscribeOn(AppIO.scheduler)
            .map { parseAccount(it)!! }
            .doOnError(::handleFetchError)
    }

    companion object {

        // Stores the account from the response and returns a detached copy
        private fun parseAccount(response: ApiResponse): Account? {
            // getJSONObject throws when the "account" key is absent, and that exception also
            // surfaces as an error in the fetch stream.
            val accountData = JSONObject(response.body).getJSONObject("account")
            // Stays null if the transaction body does not run.
            var updated: Account? = null

            // use closes the Realm afterwards; copyFromRealm is what lets the returned account
            // outlive that closed instance.
            Realm.getDefaultInstance().use { realm ->
                realm.executeSafeTransaction { innerRealm ->
                    updated = realm.copyFromRealm(Account.partialUpdateAccount(innerRealm, accountData!!))
                }
            }

            return updated
        }

        private fun handleFetchError(error: Throwable) {
            ErrorUtility.handleApiError(error)
        }

    }

}
