/*
 * Realm-stored, serializable record of one account's Apple, Facebook and Google connection flags,
 * plus a nullable Facebook user id and token.
 */
package com.main.models.connections

import io.realm.RealmObject
import java.io.Serializable

open class AuthObject(
    var account_id: Long = 0,
    var apple_connected: Boolean = false,
    var facebook_connected: Boolean = false,
    var facebook_user_id: String? = null,
    var facebook_access_token: String? = null,
    var google_connected: Boolean = false
) : RealmObject(), Serializable
