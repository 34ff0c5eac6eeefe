/*
 * Fetches relation lists from the relation API, mirrors them into Realm, and patches the stored
 * user from the same response body. Each public method returns an Observable that turns
 * unsuccessful responses into errors, writes to Realm as a doOnNext side effect, and reports
 * failures through ErrorUtility. Stored lists are keyed by CollectionAccount.getRealmKey from list
 * type and sort. The private refresh and append helpers do the write for one key inside a
 * transaction. Clearing notifications also resets the local "new" flags and then the badge.
 */
package com.main.controllers.relation

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.RelationApi
import com.main.apis.parsers.buildUserJsonObjectFromApi
import com.main.controllers.UserBadgeController
import com.main.controllers.UserStoreController
import com.main.controllers.account.CollectionAccountController
import com.main.controllers.sync.ConversationSyncController
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.enums.Prefer
import com.main.enums.relation.RelationListType
import com.main.models.account.Account
import com.main.models.account.CollectionAccount
import com.main.pages.feature.relationrx.relationsallrx.enums.RelationRxSort
import com.main.stores.UserStore
import com.main.threads.AppIO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import io.realm.Realm

import org.joda.time.DateTime
import org.json.JSONObject

object RelationController {

    fun fetchRelations(
        accountId: String?,
        listType: RelationListType,
        sortType: RelationRxSort? = null
    ): Observable<ApiResponse> {

        // Without a user no request is sent, and the stream completes with no items.
        if (UserStore.instance.user == null) {
            return Observable.empty()
        }

        val fields = "profile,description,portrait,images,relation,message_last"
        val sort = HashMap<String, String>()
        if (sortType != null) {
            sort.put(Prefer.Sort.topLevelString, sortType.apiName)
        }
        // The getter asks ApiServiceFactory again on every access, so no client instance is held
        // by this object.
        val client = relationClient
        return client.getRelationListObservable(listType.apiName, accountId, fields, sort)
            .throwFailure()
            .doOnNext { response ->
                Realm.getDefaultInstance().use { realm ->
                    val body = response.body

                    // If parsing yields null, refresh still stamps the timestamp and append writes
                    // nothing.
                    val accounts = CollectionAccount.gsonAdapter.fromJson(body)

                    // Without a cursor the stored list is replaced, otherwise the page is appended
                    if (accountId == null) {
                        refresh(realm, accounts, listType, sortType, body)
                    } else {
                        append(realm, accounts, listType, sortType, body)
                    }
                    // The user is patched only after the list write has finished, from the same
                    // raw body.
                    val userJson = buildUserJsonObjectFromApi(response.body)
                    UserStoreController.patchUser(userJson)
                }
            }
            .doOnError { ErrorUtility.handleFailure(it) }
    }

    /**
     * One request covers every pair, so two pairs send their apiNames joined as "a,b", and the
     * response is read as a JSON object keyed by those same names.
     */
    fun fetchRelationsMany(vararg listTypes: Pair<RelationListType, RelationRxSort?>): Observable<ApiResponse> {

        if (listTypes.isEmpty() || UserStore.instance.user == null) {
            return Observable.empty()
        }

        val joinValues = listTypes.joinToString(",") { (listType, _) -> listType.apiName }

        val fields = "profile,description,portrait,images,relation,message_last"

        val client = relationClient

        return client.getRelationManyObservable(joinValues, fields)
            .throwFailure()
            .doOnNext { response ->
                Realm.getDefaultInstance().use { realm ->
                    val json = JSONObject(response.body)

                    for ((listType, sortType) in listTypes) {
                        // getString throws if a requested list key is missing from the response,
                        // which stops the remaining lists, and the error then reaches doOnError.
                        val listJsonString = json.getString(listType.apiName)

                        // Every list in a batch is stored as a fresh first page. The sort is not
                        // sent to the server and only chooses the storage key.
                        refresh(realm, CollectionAccount.gsonAdapter.fromJson(listJsonString), listType, sortType, listJsonString)
                    }

                    val updatedUser = buildUserJsonObjectFromApi(response.body)

                    UserStoreController.patchUser(updatedUser)
                }
            }
            .doOnError { ErrorUtility.handleFailure(it) }
    }

    fun patchRelationNotifications(type: RelationListType): Observable<ApiResponse> {
        val client = relationClient
        return client.patchRelationNotifications(type.apiName, mapOf("rx_new" to 0))
            .throwFailure()
            .subscribeOn(AppIO.scheduler)
            .doOnNext {
                // observeOn comes after this block, so only the badge clear below is moved to the
                // main thread.
                Realm.getDefaultInstance().use { realm ->
                    // Clear the "new" flags on all stored relations of this list
                    realm.executeSafeTransaction { safeWriteRealm ->
                        val accountKey = CollectionAccount.getRealmKey(type, null)
                        val existing = CollectionAccountController.loadOrCreateCollectionAccountSync(safeWriteRealm, accountKey)

                        existing?.accounts?.where()
                            ?.equalTo("relation.rx_new", true as Boolean?)
                            ?.findAll()?.forEach {
                                it?.relation?.removeIsNew(safeWriteRealm)
                                it?.messageLastRx?.removeIsNew()
                            }
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { UserBadgeController.clear(type, true) }
            .doOnError { ErrorUtility.handleApiError(it) }
    }

    /**
     * Stamps the key's record with the current time even when there are no parsed accounts, then
     * replaces its contents.
     */
    private fun refresh(realm: Realm?, collectionAccount: CollectionAccount?, listType: RelationListType, sortType: RelationRxSort?, jsonString: String?) {
        val accountKey = CollectionAccount.getRealmKey(listType, sortType)

        realm?.executeSafeTransaction { innerRealm ->
            val existing = CollectionAccountController.loadOrCreateCollectionAccountSync(innerRealm, accountKey)
            existing?.timestamp = DateTime().toString()

            if (collectionAccount != null) {
                // Stored Account rows are updated from the raw JSON before the list references are
                // swapped.
                Account.partialUpdateAccounts(collectionAccount.accounts, realm, jsonString)

                // Clearing before addAll makes the stored order match the response exactly instead
                // of merging with older entries.
                existing?.accounts?.clear()
                existing?.accounts?.addAll(collectionAccount.accounts)
                existing?.updateMeta(collectionAccount)
                existing?.let { innerRealm.F(it) }
            }
        }

        // This preload is started on AppIO and is not part of the returned stream, so the caller
        // does not wait for it or see its errors.
        if (listType == RelationListType.MessageMutual) {
            ConversationSyncController.preloadMissingConversations().subscribeOn(AppIO.scheduler).subscribe()
        }
    }

    /**
     * Unlike refresh, this leaves the timestamp unchanged and merges the page into the existing
     * list.
     */
    private fun append(realm: Realm?, collectionAccount: CollectionAccount?, listType: RelationListType, sortType: RelationRxSort?, jsonString: String?) {
        val accountKey = CollectionAccount.getRealmKey(listType, sortType)
        realm?.executeSafeTransaction { innerRealm ->
            val existing = CollectionAccountController.loadOrCreateCollectionAccountSync(innerRealm, accountKey)

            if (collectionAccount != null) {
                // Existing entries are updated and new ones are added, so earlier pages stay in
                // place.
                existing?.appendOrUpdate(collectionAccount.accounts, jsonString, realm)
                existing?.updateMeta(collectionAccount)

                existing?.let { innerRealm.F(it) }
            }
        }
    }

    private val relationClient: RelationApi
        get() {
            return ApiServiceFactory.getRelationApi()
        }
}
