/*
 * Holds the signed-in user's id and token, loaded from shared preferences at construction and
 * written back by each private setter.
 */
package com.main.stores

import androidx.core.content.edit
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.nonBlank

class UserAuthStore {
    /**
     * The id is stored as a string, so a missing or unparseable value loads as null. Writing null
     * removes the key.
     */
    var userId: Long? = Cache.sharedPreferences.getString("id", null)?.toLongOrNull()
        private set(value) {
            field = value
            Cache.sharedPreferences.edit {
                putString("id", value?.toString())
            }
        }

    var userToken: String? = Cache.sharedPreferences.getString("token", null)?.nonBlank()
        private set(value) {
            field = value
            Cache.sharedPreferences.edit {
                putString("token", value)
            }
        }

    // Public
    fun reset() {
        userId = null
        userToken = null
    }

    fun update(userId: Long?, token: String?) {
        this.userId = userId
        userToken = token
    }

    fun updateUserId(id: Long) {
        userId = id
    }

    fun updateUserToken(token: String) {
        userToken = token
    }

    /**
     * Returns false when the id equals 0 or the token is null or blank.
     */
    fun userCredentialsIsValid() = userId != 0L && userToken.isNullOrBlank().not()

    companion object {
        val instance = UserAuthStore()
    }
}
