/*
 * Stores relation changes for one account in the default Realm database, using one transaction per
 * call. Each method opens its own Realm instance, and `use` closes it when the method returns, so
 * callers keep no Realm state between calls. Most methods load the stored account by id and stop
 * quietly if it is not found. They then set a field on its relation, and some also pass the
 * account to CollectionAccountController. applyRxFromPush instead writes a whole incoming account
 * model.
 */
package com.main.workflows.account

import com.main.apis.models.AccountModel
import com.main.controllers.account.AccountController
import com.main.controllers.account.CollectionAccountController
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.enums.relation.RelationAction
import com.main.stores.bridge.toRealmObject
import io.realm.Realm

class RelationRealmHelper {

    /**
     * Sets the relation to Interest and hands the account to
     * CollectionAccountController.updateWithAccount in the same transaction; if the relation is
     * null, the update call still runs with the unchanged account.
     */
    fun applyInterest(accountId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val account = AccountController.loadAccountRealmSync(innerRealm, accountId)
                    ?: return@executeSafeTransaction
                account.relation?.txRelation = RelationAction.Interest
                CollectionAccountController.updateWithAccount(innerRealm, account, true)
            }
        }
    }

    /**
     * Sets both reject and tx_reject in one transaction; a missing account or a null relation
     * leaves the stored data unchanged.
     */
    fun applyReject(accountId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val account = AccountController.loadAccountRealmSync(innerRealm, accountId)
                    ?: return@executeSafeTransaction
                account.relation?.reject = true
                account.relation?.tx_reject = true
            }
        }
    }

    /**
     * Converts the model with toRealmObject and stores it with copyToRealmOrUpdate, so a stored
     * object with the same primary key is overwritten rather than duplicated; the managed copy it
     * returns, not the input model, goes to updateWithAccount.
     */
    fun applyRxFromPush(account: AccountModel) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val realmAccount = innerRealm.copyToRealmOrUpdate(account.toRealmObject())
                CollectionAccountController.updateWithAccount(innerRealm, realmAccount, true)
            }
        }
    }

    /**
     * Sets Unmatch and appends the account to the collection named "unmatch", which is loaded or
     * created first; if that collection's accounts list is null, the account is not added.
     */
    fun applyUnmatch(accountId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val account = AccountController.loadAccountRealmSync(innerRealm, accountId)
                    ?: return@executeSafeTransaction
                account.relation?.txRelation = RelationAction.Unmatch
                val collection = CollectionAccountController.loadOrCreateCollectionAccountSync(
                    innerRealm, "unmatch")
                collection.accounts?.add(account)
            }
        }
    }

    /**
     * Only changes txRelation to Block and, unlike applyInterest, passes nothing to
     * CollectionAccountController.
     */
    fun applyBlock(accountId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val account = AccountController.loadAccountRealmSync(innerRealm, accountId)
                    ?: return@executeSafeTransaction
                account.relation?.txRelation = RelationAction.Block
            }
        }
    }

    /**
     * Sets the rx_block flag, which is separate from the txRelation value that applyBlock writes.
     */
    fun applyRxBlock(accountId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val account = AccountController.loadAccountRealmSync(innerRealm, accountId)
                    ?: return@executeSafeTransaction
                account.relation?.rx_block = true
            }
        }
    }

    fun applyUnblock(accountId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val account = AccountController.loadAccountRealmSync(innerRealm, accountId)
                    ?: return@executeSafeTransaction
                // Clears tx_block, as applyRxBlock sets rx_block.
                account.relation?.tx_block = false
            }
        }
    }
}
