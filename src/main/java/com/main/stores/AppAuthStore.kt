/*
 * Keeps an app id and app token in memory and writes every change to shared preferences under
 * app_id and app_secret. Both are read once at construction, and their setters are private, so
 * changes go only through initialise, reset and the update methods.
 */
package com.main.stores

import android.util.Base64
import androidx.core.content.edit
import com.main.devutilities.cache.Cache
import java.security.SecureRandom

class AppAuthStore {
    /**
     * Storage uses -1 to mean no id, so a stored -1 is read back as null.
     */
    var appId: Int? = Cache.sharedPreferences.getInt("app_id", -1).let {
        if (it == -1) null
        else it
    }
        private set(value) {
            field = value?.takeIf { it != -1 }
            Cache.sharedPreferences.edit {
                putInt("app_id", value?.takeIf { it != -1 } ?: -1)
            }
        }

    var appToken: String? = Cache.sharedPreferences.getString("app_secret", null)
        private set(value) {
            field = value
            Cache.sharedPreferences.edit {
                putString("app_secret", value)
            }
        }

    private fun createAppToken(): String {
        val b = ByteArray(15)
        val rand = SecureRandom()
        rand.nextBytes(b)
        val secretKey = Base64.encodeToString(b, Base64.DEFAULT)
        // 15 random bytes encode to 20 Base64 characters plus a trailing line break, and the first
        // 19 characters are kept.
        return secretKey.substring(0, 19)
    }

    // Public
    fun initialise() {
        if (appToken == null) {
            appToken = createAppToken()
        }
    }

    fun reset() {
        appId = -1
        appToken = createAppToken()
    }

    fun updateAppId(id: Int) {
        appId = id
    }

    fun updateAppToken(token: String) {
        appToken = token
    }

    companion object {
        val instance = AppAuthStore()
    }
}
