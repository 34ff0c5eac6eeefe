/*
 * Account collection event with no payload; as a data object it exists once.
 */
package com.main.stores.account

data object AccountsCleared : AccountCollectionEvent
