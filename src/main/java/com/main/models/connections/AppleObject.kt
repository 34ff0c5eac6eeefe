/*
 * Realm-stored, serializable record of an account's Apple connection flag, defaulting to
 * unconnected.
 */
package com.main.models.connections

import io.realm.RealmObject
import java.io.Serializable

open class AppleObject(
    var account_id: Long = 0,
    var connected: Boolean = false
) : RealmObject(), Serializable
