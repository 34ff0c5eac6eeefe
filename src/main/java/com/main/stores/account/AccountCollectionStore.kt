package com.main.stores.account

import org.joda.time.Instant

/**
 * Time-to-live of a cached collection of this type.
 */
val AccountCollectionType.ttl: Long
    get() = when (this) {
        // The when is exhaustive over the sealed type, so a new type will not compile until it
        // gets a TTL here.
        AccountCollectionType.Match -> AccountCollectionStore.TTL_MATCH
        is AccountCollectionType.Search -> AccountCollectionStore.TTL_SEARCH
        is AccountCollectionType.RxRelation -> AccountCollectionStore.TTL_RX_RELATION
        is AccountCollectionType.RxInterest -> AccountCollectionStore.TTL_RX_INTEREST
        is AccountCollectionType.RxVisit -> AccountCollectionStore.TTL_RX_VISIT
        is AccountCollectionType.RxMessage -> AccountCollectionStore.TTL_RX_MESSAGE
        AccountCollectionType.MutualInterest -> AccountCollectionStore.TTL_MUTUAL_INTEREST
        AccountCollectionType.MutualMessage -> AccountCollectionStore.TTL_MUTUAL_MESSAGE
        AccountCollectionType.Mutual -> AccountCollectionStore.TTL_MUTUAL
        AccountCollectionType.TxBlock -> AccountCollectionStore.TTL_TX_BLOCK
    }

/**
 * True when this instant lies less than [ttl] milliseconds in the past;
 * a missing instant is never fresh.
 */
internal fun Instant?.isFresh(ttl: Long): Boolean {
    if (this == null) return false
    // Age is in epoch milliseconds. An instant in the future gives a negative age, which counts as
    // fresh for any non-negative ttl.
    return Instant.now().millis - millis < ttl
}
