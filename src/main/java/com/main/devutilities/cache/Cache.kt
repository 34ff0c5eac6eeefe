package com.main.devutilities.cache

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.main.controllers.BaseApplication
import com.main.controllers.meta.AccountMetaController
import com.main.controllers.meta.ContactUsMetaController
import com.main.controllers.meta.DescriptionMetaController
import com.main.controllers.meta.FaqMetaController
import com.main.controllers.meta.ProfileMetaController
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * The app's key/value cache in its shared preferences. Keys stored under the "user_" prefix are the
 * user's data and go with [clearUserData].
 */
object Cache {
    private const val USER_PREFIX = "user_"

    val sharedPreferences: SharedPreferences
        get() = BaseApplication.instance.prefs

    var latestSearchKey: String?
        get() = sharedPreferences.getString("latest_search_key", null)
        set(value) = sharedPreferences.edit { putString("latest_search_key", value) }

    fun removeLatestSearchKey() = sharedPreferences.edit { remove("latest_search_key") }

    fun setHasLoggedInd() = sharedPreferences.edit { putBoolean("has_logged_in", true) }

    fun store(prefix: String, key: String, value: String?) = sharedPreferences.edit { putString(prefix + key, value) }

    fun read(prefix: String, key: String): String? = sharedPreferences.getString(prefix + key, null)

    /** The time the app last went to the background, if known. */
    fun getPauseDate(): DateTime? = read(USER_PREFIX, "Time_in_background")?.let { runCatching { DateTime.parse(it) }.getOrNull() }

    fun setLastSentDeviceToken(token: String?) = sharedPreferences.edit { putString("last_sent_device_token", token) }

    fun lastSentDeviceToken(): String? = sharedPreferences.getString("last_sent_device_token", null)

    /** True while [timestamp] (epoch millis; 0 or null means none) is younger than [timeToLive] millis. */
    fun validate(timestamp: Long?, timeToLive: Long): Boolean =
        timestamp != null && timestamp > 0 && System.currentTimeMillis() - timestamp < timeToLive

    /** The same for an ISO date-time string, as written by DateTime().toString(). */
    fun validate(timestamp: String?, timeToLive: Long): Boolean =
        validate(timestamp?.let { runCatching { DateTime.parse(it).millis }.getOrNull() }, timeToLive)

    /**
     * Removes the user's cached data; with [clearMeta] also the language-bound meta caches. Emits
     * true once done, false when it failed.
     */
    fun clearUserData(context: Context, clearMeta: Boolean = false): Observable<Boolean> = Observable.fromCallable {
        runCatching {
            sharedPreferences.edit {
                sharedPreferences.all.keys.filter { it.startsWith(USER_PREFIX) }.forEach { remove(it) }
            }
            if (clearMeta) {
                AccountMetaController.clear(context)
                ProfileMetaController.clear(context)
                DescriptionMetaController.clear(context)
                FaqMetaController.clear(context)
                ContactUsMetaController.clear(context)
            }
        }.isSuccess
    }.subscribeOn(Schedulers.io())
}
