package com.main.widget

import com.main.apis.client.ApiServiceFactory
import com.main.controllers.account.CollectionAccountController
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.models.account.Account
import io.reactivex.Completable
import io.realm.Realm
import kotlinx.coroutines.runBlocking

/**
 * The widget's search: asks the search API for the accounts that match [filterObject] and stores
 * them, in the API's order, as the Realm collection under [tag], which WidgetActivity listens to.
 */
fun getSearchResult(filterObject: LinkedHashMap<String, String>, tag: String): Completable = Completable.fromAction {
    val response = runBlocking { ApiServiceFactory.getSearchApi().getFilteredSearchResult(filterObject) }
    response.toException()?.let { throw it }
    Realm.getDefaultInstance().use { realm ->
        realm.executeSafeTransaction { innerRealm ->
            val collection = CollectionAccountController.loadOrCreateCollectionAccountSync(innerRealm, tag)
            collection?.accounts?.let { Account.partialUpdateAccounts(it, innerRealm, response.inner.body) }
        }
    }
}
