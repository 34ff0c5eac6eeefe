/*
 * Keeps the signed-in user's id and token in the shared preferences from Cache and runs Realm
 * queries for the user, their portraits and notifications. The portrait and notification queries
 * filter on SessionController.instance.userId, so that must be set before they run.
 */
package com.main.controllers

import android.annotation.SuppressLint
import android.text.TextUtils

import com.main.devutilities.cache.Cache
import com.main.models.Notifications
import com.main.models.User
import com.main.models.account.Portrait

import io.realm.Realm
import io.realm.RealmResults

object UserController {

    /* Shared Preferences */

    fun loadUserPreferences(): Pair<Int?, String?> {
        val sharedPreferences = Cache.getSharedPreferences();

        // The save methods store the id as a string; any non-digit character makes it come back as
        // null.
        val id = sharedPreferences.getString("id", null);
        // A missing or blank token is returned as null.
        val token = sharedPreferences.getString("token", null)?.takeIf {
            it.isNotBlank()
        }

        return Pair((id.takeIf {
            id != null && TextUtils.isDigitsOnly(it);
        }?.toInt()),
            token);
    }

    @SuppressLint("ApplySharedPref")
    fun deleteUserPreferences() {
        // commit writes synchronously, unlike the apply used when saving, so removal finishes
        // before this returns; the SuppressLint silences lint's warning and the boolean result is
        // ignored.
        Cache.getSharedPreferences().edit().apply {
            remove("id");
            remove("token");
        }.commit();
    }

    fun saveUserPreferences(id: Long, token: String) {
        Cache.getSharedPreferences().edit().apply {
            putString("id", id.toString());
            putString("token", token);
        }.apply();
    }

    /**
     * Replaces only the id and keeps any stored token; the token overload does the reverse.
     */
    fun saveUserPreferences(id: Long) {
        Cache.getSharedPreferences().edit().apply {
            putString("id", id.toString());
        }.apply();
    }

    fun saveUserPreferences(token: String) {
        Cache.getSharedPreferences().edit().apply {
            putString("token", token);
        }.apply();
    }

    /* User Model */

    fun loadUserRealmSync(realm: Realm) =
        realm.where(User::class.java).equalTo("key", 1L).findFirst();

    /**
     * Both user queries look for the row whose key is 1; the async results stay empty until Realm
     * finishes loading them.
     */
    fun loadUserRealmASync(realm: Realm) =
        realm.where(User::class.java)?.equalTo("key", 1L)?.findAllAsync();

    /* User Portraits */

    fun loadUserPortraitSync(realm: Realm): RealmResults<Portrait>? =
        realm.where(Portrait::class.java)
            ?.equalTo("account_id", SessionController.instance.userId)
            ?.findAll();

    /**
     * Unlike the sync portrait query, this one also drops portraits flagged shouldBeDeleted.
     */
    fun loadUserPortraitASync(realm: Realm): RealmResults<Portrait>? =
        realm.where(Portrait::class.java)
            ?.equalTo("account_id", SessionController.instance.userId)
            ?.and()
            ?.equalTo("shouldBeDeleted", false)
            ?.findAllAsync()

    /* User Notifications */

    fun loadUserNotificationsASync(realm: Realm): RealmResults<Notifications>? =
        realm.where(Notifications::class.java)
            ?.equalTo("account_id", SessionController.instance.userId)
            ?.findAllAsync();

}
