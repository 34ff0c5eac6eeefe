/*
 * Keeps one user record as JSON in a file under the app's private files directory. It returns null
 * when the file is missing, writes the file on save and deletes it when saving null. Both public
 * methods are synchronized on the instance, so a load and a save on the same store never
 * interleave. A file that fails to decode goes to StoreFileRecovery.discard, which deletes it, so
 * the next load returns null.
 */
package com.main.stores.util

import android.content.Context
import com.main.apis.models.UserModel
import java.io.File
import kotlinx.serialization.json.Json

class JsonFileStore(context: Context) {

    /**
     * Unknown keys are skipped, so a file with extra fields still decodes.
     */
    private val kson: Json = Json {
        ignoreUnknownKeys = true
    }
    private val dir: File = File(context.filesDir.absolutePath, "json")
    private val userFile: File = File(dir, "user.json")

    private fun safeDelete(file: File) {
        try {
            file.delete()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Creates the directory and the file on demand before writing; IO errors are only printed, so
     * the caller never learns that a save failed.
     */
    private fun safeWrite(file: File, text: String) {
        try {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            file.writeText(text)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    @Synchronized
    fun loadUser(): UserModel? {
        if (!userFile.exists()) return null
        return try {
            StoreFileRecovery.checkBounded(userFile)
            kson.decodeFromString(UserModel.serializer(), userFile.readText())
        } catch (e: Exception) {
            StoreFileRecovery.discard(userFile, e, "UserStore")
            null
        }
    }

    @Synchronized
    fun saveUser(user: UserModel?) {
        // encodeToString never yields null, so the delete branch runs only for a null user.
        user
            ?.let {
                kson.encodeToString(UserModel.serializer(), it)
            }
            ?.also {
                safeWrite(userFile, it)
            }
            ?:run {
                safeDelete(userFile)
            }
    }
}
