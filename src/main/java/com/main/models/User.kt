/*
 * Stores a user as a Realm object that owns child Realm objects (auth, account, settings, filters,
 * service, location, boost, membership, restriction, notifications) and derives interest and login
 * checks from them. cascadeDelete removes those children before the user itself. setNotifications
 * copies counters into the existing notifications child and recomputes two flags from email status
 * and restriction. Both interest checks read restriction and membership, and MatchFragment can
 * force them to false.
 */
package com.main.models

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.main.enums.EmailStatus
import com.main.enums.getEmailStatus
import com.main.interfaces.CascadingRealmObject
import com.main.models.account.Account
import com.main.models.account.Boost
import com.main.models.account.Membership
import com.main.models.account.Restriction
import com.main.models.account.Service
import com.main.models.appSettings.AppSettings
import com.main.models.connections.AuthObject
import com.main.models.location.Location
import com.main.pages.feature.match.MatchFragment
import io.realm.RealmObject

open class User : RealmObject(), CascadingRealmObject {

    open var key: Long = 1
    open var id: Long = 0
    open var token: String = ""
    open var app_id: Int = 0
    open var email: String? = null
    open var prompt: String? = null
    open var progress: Int = 0

    open var auth: AuthObject? = null
    open var account: Account? = null
    open var setting: AppSettings? = null
    open var prefer: PreferredFilters? = null
    open var service: Service? = null
    open var location: Location? = null
    open var boost: Boost? = null
    open var membership: Membership? = null
    open var restriction: Restriction? = null
    open var email_status: String? = null
    open var rating_ask: String? = null
    internal open var notifications: Notifications? = null

    /**
     * Account gets its own cascadeDelete so its children go too; the rest are removed directly
     * with deleteFromRealm.
     */
    override fun cascadeDelete() {
        account?.cascadeDelete()
        prefer?.deleteFromRealm()
        service?.deleteFromRealm()
        auth?.deleteFromRealm()
        location?.deleteFromRealm()
        boost?.deleteFromRealm()
        membership?.deleteFromRealm()
        restriction?.deleteFromRealm()
        setting?.deleteFromRealm()
        notifications?.deleteFromRealm()

        // The user is deleted last because its fields cannot be read once the object is removed
        // from the Realm.
        deleteFromRealm()
    }

    fun setId(id: Int) {
        this.id = id.toLong()
    }

    fun setNotifications(notifications: Notifications) {
        // Every assignment goes through the existing notifications child, so if it is null nothing
        // is stored; settings becomes 0 only for a verified email.
        this.notifications?.settings = if (getEmailStatus(this) == EmailStatus.Verified) 0 else 1
        this.notifications?.edit = if (restriction?.portrait_required == true) 1 else 0

        this.notifications?.interests_total = notifications.interests_total
        this.notifications?.messages_total = notifications.messages_total
        this.notifications?.interests_mutual = notifications.interests_mutual
        this.notifications?.messages_mutual = notifications.messages_mutual
    }

    fun hasInterestsLeft(): Boolean {
        if (MatchFragment.getForceOutOfInterests()) return false
        // A null or non-positive interest_left gives false; for example, 3 gives true and 0 gives
        // false.
        return this.restriction?.interest_left != null && (this.restriction?.interest_left ?: 0) > 0
    }

    fun hasInterestsLeftAndIsNotLimited(): Boolean {
        if (MatchFragment.getForceOutOfInterests()) return false
        // A null membership counts as not limited, so this returns true without looking at
        // interests left.
        return membership?.is_limited != true || hasInterestsLeft()
    }

    fun hasAccount(): Boolean {
        return account != null
    }

    fun isConnectedWithFacebook(): Boolean {
        return auth != null && auth?.facebook_connected == true
    }

    companion object {
        const val API_RESOURCE_NAME = "user"
        /**
         * Built once from a plain Gson instance and shared by all callers.
         */
        val gsonAdapter: TypeAdapter<User> = Gson().getAdapter(User::class.java)
    }
}
