package com.main.stores.account

/**
 * A single mutation of an account collection, paired with the resulting
 * collection in [AccountCollectionChange].
 */
sealed interface AccountCollectionEvent
