/*
 * Names each cached account collection and gives it a string key that the store uses in its file
 * name and in the model it publishes. Fixed collections have constant keys, while the sorted ones
 * embed the sort's apiName, so each sort gets its own cache, list and file.
 */
package com.main.stores.account

import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.pages.feature.search.enums.SearchSort

/**
 * Stable, storage-safe key for a known account collection.
 */
sealed interface AccountCollectionType {
    val key: String

    data object Match : AccountCollectionType {
        override val key: String = "match"
    }

    /**
     * Search alone uses a colon before the sort name, while the Rx keys use underscores, and the
     * colon ends up in the saved file name.
     */
    data class Search(val sort: SearchSort) : AccountCollectionType {
        override val key: String
            get() = "search:${sort.apiName}"
    }

    // Per-sort variant collection: each Rx relation sort has its own key.
    data class RxRelation(val sort: RelationRxSort) : AccountCollectionType {
        override val key: String
            get() = "rx_relation_${sort.apiName}"
    }

    data class RxInterest(val sort: RelationRxSort) : AccountCollectionType {
        override val key: String
            get() = "rx_interest_${sort.apiName}"
    }

    data class RxVisit(val sort: RelationRxSort) : AccountCollectionType {
        override val key: String
            get() = "rx_visit_${sort.apiName}"
    }

    data class RxMessage(val sort: RelationRxSort) : AccountCollectionType {
        override val key: String
            get() = "rx_message_${sort.apiName}"
    }

    data object MutualInterest : AccountCollectionType {
        override val key: String
            get() = "mutual_interest"
    }

    data object MutualMessage : AccountCollectionType {
        override val key: String
            get() = "mutual_message"
    }

    data object Mutual : AccountCollectionType {
        override val key: String
            get() = "mutual"
    }

    data object TxBlock : AccountCollectionType {
        override val key: String
            get() = "tx_block"
    }

}
