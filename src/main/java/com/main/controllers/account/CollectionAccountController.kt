/*
 * Keeps the Realm-stored CollectionAccount lists, one per RelationListType, in step with incoming
 * Account updates. updateWithAccount opens a transaction, using a detached copy of the account on
 * the main thread. updateListsWith checks a feature flag and upserts the account.
 * addAccountToCorrespondentRelationList then picks the target lists from the relation's listState
 * and prepends the account through addAccountToList, which raises badges and MessagesFragment
 * flags. Cleanup runs through cleanupListsAsync, which starts cleanupListsSync on the AppIO
 * scheduler, and an AtomicBoolean keeps two runs from overlapping.
 */
package com.main.controllers.account

import flags.FeatureFlags
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.main.controllers.UserBadgeController
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.models.account.Account
import com.main.models.account.CollectionAccount
import com.main.pages.feature.messages.MessagesFragment
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object CollectionAccountController {

    /**
     * Set by cleanupListsAsync and cleared in doFinally; while it is true, further cleanup
     * requests are dropped, not queued.
     */
    private val isCleaningUpRelationLists = AtomicBoolean(false)

    @WorkerThread
    fun addAccountToCorrespondentRelationList (realm: Realm, account: Account?, addRx: Boolean) {
        // Accounts that are null, have no listState, or whose relation is blocked or rejected are
        // left out of every list.
        if (account == null) return

        val relationListType = account.relation?.listState ?: return

        if (account.relation?.rx_block == true) return
        if (account.relation?.tx_reject == true ) return

        when (relationListType) {

            // These list types are still added below, only without setting any MessagesFragment
            // flag.
            RelationListType.Block, RelationListType.RelationMutual -> { }
            RelationListType.Visit -> {
                // A visit is not listed once the outgoing relation has reached Interest or higher;
                // a null tx_relation counts as lower, so the visit is added.
                if ( account.relation?.tx_relation?.largerThanOrEqual(RelationType.Interest) ?: false ) {
                    return
                }
            }
            RelationListType.Interest -> {
                // Flags are set only when addRx is true, and updateWithAccount passes false by
                // default.
                if (addRx) {
                    MessagesFragment.relation_rx_was_added = true
                }
            }
            RelationListType.Message -> {
                if (addRx) {
                    MessagesFragment.message_was_added = true
                    MessagesFragment.relation_rx_was_added = true
                }
            }
            RelationListType.RelationRx -> {
                if (addRx) {
                    MessagesFragment.relation_rx_was_added = true
                }
            }
            RelationListType.InterestMutual -> {
                if (addRx) {
                    MessagesFragment.mutual_interest_was_added = true
                }
            }
            RelationListType.MessageMutual -> {
                if (addRx) {
                    MessagesFragment.mutual_message_was_added = true
                }
            }
        }

        // Incoming interests and messages are also added to the RX list
        val relationListTypes = when (relationListType) {

            // For example, an account with listState Message is added under two keys, the Message
            // list and the RelationRx list.
            RelationListType.Interest -> {
                arrayOf(RelationListType.Interest, RelationListType.RelationRx)
            }
            RelationListType.Message -> {
                arrayOf(RelationListType.Message, RelationListType.RelationRx)
            }

            else -> {
                arrayOf (relationListType)
            }
        }

        for (type in relationListTypes) {
            // This may call createObject, so it needs the write transaction that updateWithAccount
            // opens around this call.
            val collectionAccount = loadOrCreateCollectionAccountSync(realm, CollectionAccount.getRealmKey(type, null))
            val accounts = collectionAccount?.accounts
            addAccountToList(realm, account, accounts, type)
        }
    }

    private fun addAccountToList (realm: Realm, account: Account, accounts: RealmList<Account>?, type: RelationListType?): Boolean {

        if (accounts == null) return false

        // Duplicates are found by id, not by object identity, so a re-sent account is not inserted
        // twice.
        val previouslyContains = !accounts.isEmpty() && accounts.any { it.id == account.id }

        if (!previouslyContains) {
            if (type != null) {
                account.run { relation }?.run {
                    // The badge for this list type rises only when the account is newly inserted
                    // and its relation is flagged new; a null type skips the badge.
                    if (isNew) {
                        UserBadgeController.increment(type, true)
                    }
                }
            }

            // New entries go to index 0, so each list keeps the newest account first.
            if (accounts.isEmpty()) {
                accounts.add(account)
            } else {
                accounts.add(0, account)
            }
        }

        return !previouslyContains
    }

    @WorkerThread
    fun cleanupListsSync (vararg lists: RelationListType) {
        // Ids returned by each cleanupRelationList call are collected here and passed to later
        // calls, so later lists see what earlier ones removed.
        val cleanedUpAccounts = arrayListOf<Long>()

        // Opens and closes its own default Realm, so it does not depend on a caller's instance or
        // thread.
        Realm.getDefaultInstance().use { realm ->

            realm?.executeSafeTransaction { safeRealm ->

                for (type in lists) {

                    // A prefix match, so every collection whose key starts with the key built from
                    // the type and a null second argument is cleaned.
                    val collectionAccounts = loadCollectionAccountStartWithSync(realm, CollectionAccount.getRealmKey(type, null))

                    if ( collectionAccounts != null ) {
                        for ( collectionAccount in collectionAccounts ) {
                            collectionAccount?.cleanupRelationList(type, cleanedUpAccounts, safeRealm)?.also { cleanedUpAccounts += it }
                        }
                    }
                }

            }
        }
    }

    @MainThread
    fun cleanupListsAsync(vararg lists: RelationListType) {
        // Only the caller that flips the flag from false to true starts a job.
        if (isCleaningUpRelationLists.compareAndSet(false, true)) {
            Observable.create<Any> { emitter ->
                cleanupListsSync(*lists)
                // The delay also holds back this completion by 500 ms, so the flag stays set, and
                // new requests are ignored, for that long after the cleanup finishes.
                emitter.onComplete()
            }
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AppIO.scheduler)
                .doFinally { isCleaningUpRelationLists.set(false) }
                .subscribe()
        }
    }

    fun loadCollectionAccountStartWithSync(realm: Realm, key: String): RealmResults<CollectionAccount>? {
        val query: RealmQuery<CollectionAccount> = realm.where(CollectionAccount::class.java)
        query.beginsWith("key", key)
        return query.findAll()
    }

    /**
     * Returns results that Realm fills in the background; Realm allows such async queries only on
     * a thread with a Looper.
     */
    fun loadCollectionAccountRealmAsync(realm: Realm, key: String): RealmResults<CollectionAccount>? {
        val query = realm.where(CollectionAccount::class.java)
        query.equalTo("key", key)
        return query.findAllAsync()
    }


    // Find the first CollectionAccount stored under the given key
    fun loadCollectionAccountSync(realm: Realm, key: String): CollectionAccount? {
        val query = realm.where(CollectionAccount::class.java)
        query.equalTo("key", key)
        // Returns null when no collection has exactly this key.
        return query.findFirst()
    }

    fun loadOrCreateCollectionAccountSync(realm: Realm, key: String): CollectionAccount? {
        var collectionAccount = loadCollectionAccountSync(realm, key)

        if (collectionAccount == null) {
            // The key is passed as the primary key value; createObject fails outside a write
            // transaction.
            collectionAccount = realm.createObject(CollectionAccount::class.java, key)
        }

        return collectionAccount
    }

    private fun updateListsWith(realm: Realm, account: Account?, addRx: Boolean) {
        // With the flag off, the account is neither upserted nor added to any list.
        if (!FeatureFlags.getInstance().isEnabled("enable_maintain_lists_algorithm_65")) {
            return
        }

        account?.let {
            // Upserts the account by primary key before it is placed into the lists.
            realm.copyToRealmOrUpdate(it)
        }

        addAccountToCorrespondentRelationList (realm, account, addRx)
    }

    fun updateWithAccount (realm: Realm?, account: Account?, addRx: Boolean = false) {

        // On the main thread a managed account is detached first; when realm is null, nothing is
        // written.
        if (Looper.getMainLooper().thread == Thread.currentThread()) { // ui
            // copy from realm otherwise the realm does not detect changes in a copied realm object
            val updatedAccount = if (account != null && account.isManaged()) {
                realm?.copyFromRealm(account)
            } else {
                account
            }
            realm?.executeSafeTransaction {
                updateListsWith(it, updatedAccount, addRx)
            }
        } else {
            // Off the main thread the account is passed through unchanged.
            realm?.executeSafeTransaction { innerRealm ->
                updateListsWith(innerRealm, account, addRx)
            }
        }
    }
}
