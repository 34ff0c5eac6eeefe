@file:JvmName("RealmKt")

package com.main.devutilities.extensions

import io.realm.Realm
import io.realm.RealmObject

fun <T : RealmObject> T.safeGet():T? {
    // Invalid objects (deleted, or their Realm closed) yield null.
    if (!isValid) return null
    return this
}

fun <T : RealmObject> T.copyFromRealm(realm: Realm? = null): T? {
    if (!isValid) return null
    if (!isManaged) return this

    val realm=realm ?: getRealm()
    // The chosen Realm stays open after copying; its owner closes it.
    return realm.copyFromRealm(this)
}

// Runs the block directly when a transaction is already open, otherwise wraps it in one
fun Realm.executeSafeTransaction(block: (Realm) -> Unit) {
    if(isInTransaction){
        block(this)
        return
    }
    this.executeTransaction {
        block(this)
    }
}
