/*
 * Provides two helpers for store files. checkBounded only logs a file larger than 10 MiB; it does
 * not throw, so the caller still reads the file. discard prints the error, logs it, reports it to
 * Crashlytics and deletes the file. Each of the last three steps is wrapped on its own, so a
 * failure in one never stops the rest.
 */
package com.main.stores.util

import com.main.devutilities.BaseLog
import java.io.File
import com.google.firebase.crashlytics.FirebaseCrashlytics

object StoreFileRecovery {

    // Upper size limit for a store file (10 MiB)
    private const val MAX_STORE_FILE_BYTES = 10L * 1024 * 1024

    fun checkBounded(file: File) {
        val length = file.length()
        if (length > MAX_STORE_FILE_BYTES) {
            BaseLog.e("StoreFileRecovery", "oversized store file: $length bytes")
        }
    }

    fun discard(file: File, error: Exception, tag: String) {
        error.printStackTrace()
        try {
            BaseLog.e(tag, "discarding ${file.name}: ${error.message}")
        } catch (_: Throwable) {
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(StoreFileDiscardedException(file.name!!, error))
        } catch (_: Throwable) {
        }
        try {
            file.delete()
        } catch (_: Throwable) {
        }
    }
}
