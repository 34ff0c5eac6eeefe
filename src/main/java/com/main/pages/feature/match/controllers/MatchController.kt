/*
 * Fetches pages of match accounts from the accounts API and stores them in the default Realm. On a
 * refresh the stored collection keyed by TAG is replaced; otherwise the new accounts are merged
 * into it. An atomic flag allows one request at a time: a call made while one is running gets an
 * empty observable, and doFinally clears the flag. Each received account id joins a companion list
 * shared by all instances, which later requests send back as a comma-separated list. Parsing and
 * database writes run on the AppIO scheduler.
 */
package com.main.pages.feature.match.controllers

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.controllers.account.CollectionAccountController
import com.main.devutilities.extensions.completeOnAuthError
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.models.account.Account
import com.main.models.account.CollectionAccount
import com.main.threads.AppIO
import com.main.devutilities.extensions.Observable
import io.realm.Realm
import org.joda.time.DateTime
import java.util.concurrent.atomic.AtomicBoolean

class MatchController {

    /**
     * True while a fetch is running; set by compareAndSet in getMatches and cleared when its
     * observable ends.
     */
    private val isGettingMore = AtomicBoolean(false)

    fun cancelAllCalls() {
        isGettingMore.set(false)
    }

    /**
     * Returns false when realm is null, else whatever cleanupMatchList reports for this
     * collection's key.
     */
    fun cleanup(realm: Realm?): Boolean {
        return realm?.let { CollectionAccount.cleanupMatchList(realm, TAG, true, false) } ?: false
    }

    fun getMatches(endpoint: String?, isRefreshRequest: Boolean): Observable<ApiResponse> {
        if (!isGettingMore.compareAndSet(false, true)) return Observable.empty()
        // Asks for 20 accounts; the ignore list is read under its own lock, and an empty list is
        // sent as null so no ids are passed.
        return getMatchClient().getMatchesObservable(20, synchronized(idsToIgnore) { if (idsToIgnore.isNotEmpty()) idsToIgnore.joinToString(",") else null }, endpoint).throwFailure()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AppIO.scheduler)
                .doOnNext { response ->
                    val body = response.body
                    // Ids are recorded before the Realm write, so the next request excludes them
                    // even if storing fails.
                    val collectionAccount = CollectionAccount.gsonAdapter.fromJson(body)
                            .also { collectionAccount -> collectionAccount?.accounts?.apply { synchronized(idsToIgnore) { idsToIgnore.addAll(map { it.id }) } } }

                    // A Realm instance is opened per response on the IO thread and closed by use
                    // once the write is done.
                    Realm.getDefaultInstance().use { realm ->
                        when (isRefreshRequest) {
                            true -> refresh(realm, collectionAccount, body)
                            else -> append(realm, collectionAccount, body)
                        }
                    }
                }
                .doOnError { throwable: Throwable -> ErrorUtility.handleFailure(throwable) }
                .doFinally { isGettingMore.set(false) }
                .completeOnAuthError()
    }

    private fun getMatchClient() = ApiServiceFactory.getAccountsApi()

    private fun append(realm: Realm?, accountCollection: CollectionAccount?, endpoint: String?) {
        realm?.executeSafeTransaction { r ->
            accountCollection?.let {
                // Loads or creates the stored collection under TAG and merges the parsed accounts
                // into it; a null parse result writes nothing.
                CollectionAccountController.loadOrCreateCollectionAccountSync(r, TAG)?.appendOrUpdate(
                        accountCollection.accounts,
                        endpoint,
                        realm
                )
            }
        }
    }

    private fun refresh(realm: Realm?, accountCollection: CollectionAccount?, endpoint: String?) {
        // Keys the parsed collection by TAG, stamps it with the current time, updates its
        // accounts, then upserts it so it replaces the stored collection with that key.
        realm?.executeSafeTransaction { r -> accountCollection?.apply { key = TAG; timestamp = DateTime().toString(); Account.partialUpdateAccounts(accounts, realm, endpoint); r.copyToRealmOrUpdate(this) } }
    }

    companion object {
        var TAG = "Match"
            private set

        /**
         * Shared by every controller instance; code in this class touches it only while
         * synchronized on the list itself.
         */
        private val idsToIgnore: ArrayList<Long> = arrayListOf()

        /**
         * Returns the live list rather than a copy, so changes made through it affect later
         * requests.
         */
        fun getIdsToIgnore(): ArrayList<Long> {
            return idsToIgnore
        }
    }

}
