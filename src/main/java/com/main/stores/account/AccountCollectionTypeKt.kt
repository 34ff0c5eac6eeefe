@file:JvmName("AccountCollectionTypeKt")

package com.main.stores.account

// Adds Mutual whenever one of the mutual sub-collections is present.
fun Set<AccountCollectionType>.withMutual(): Set<AccountCollectionType> =
    when {
        // Adding Mutual when it is already present leaves the set unchanged, so repeated calls
        // give the same result.
        contains(AccountCollectionType.MutualInterest) ||
            contains(AccountCollectionType.MutualMessage) -> {
            this + AccountCollectionType.Mutual
        }
        else -> this
    }
