/*
 * Describes each kind of account-relation list by three things: the store collection that caches
 * it, its sort, and the name sent to the API. The Rx variants carry a RelationRxSort and build
 * their AccountCollectionType from it each time storeType is read. The object variants have no
 * sort and a fixed store type. Because the interface is sealed, a when over it can cover every
 * case without an else branch.
 */
package com.main.controllers.account

import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.stores.account.AccountCollectionType

sealed interface AccountRelationType {

    val storeType: AccountCollectionType
    /**
     * Null for every object variant; set only for the Rx variants.
     */
    val sort: RelationRxSort?
    val apiName: String

    data class RxRelation(override val sort: RelationRxSort) : AccountRelationType {
        /**
         * Built anew on each read from the sort this variant carries.
         */
        override val storeType: AccountCollectionType get() = AccountCollectionType.RxRelation(sort)
        override val apiName = "relation_rx"
    }

    data class RxInterest(override val sort: RelationRxSort) : AccountRelationType {
        override val storeType: AccountCollectionType get() = AccountCollectionType.RxInterest(sort)
        override val apiName = "interest"
    }

    data class RxMessage(override val sort: RelationRxSort) : AccountRelationType {
        override val storeType: AccountCollectionType get() = AccountCollectionType.RxMessage(sort)
        override val apiName = "message"
    }


    data class RxVisit(override val sort: RelationRxSort) : AccountRelationType {
        override val storeType: AccountCollectionType get() = AccountCollectionType.RxVisit(sort)
        override val apiName = "visit"
    }

    data object TxBlock : AccountRelationType {
        override val storeType = AccountCollectionType.TxBlock
        override val sort = null
        override val apiName = "block_tx"
    }

    data object MutualInterest : AccountRelationType {
        override val storeType = AccountCollectionType.MutualInterest
        override val sort = null
        override val apiName = "interest_mutual"
    }

    data object MutualMessage : AccountRelationType {
        override val storeType = AccountCollectionType.MutualMessage
        override val sort = null
        override val apiName = "message_mutual"
    }

    data object MutualRelation : AccountRelationType {
        /**
         * Maps to AccountCollectionType.Mutual, a name that does not follow this variant's own.
         */
        override val storeType = AccountCollectionType.Mutual
        override val sort = null
        override val apiName = "relation_mutual"
    }
}
