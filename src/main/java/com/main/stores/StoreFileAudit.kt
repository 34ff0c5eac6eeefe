package com.main.stores

import android.content.Context
import com.main.devutilities.BaseLog
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Checks that no file matching a known user-scoped prefix is left in the
 * app's files directory. Any survivors are logged and reported as an
 * [IllegalStateException] through the crash reporter.
 */
object StoreFileAudit {
    /**
     * Matched with startsWith, so exact file names also catch names that extend them.
     */
    private val userScopedPrefixes = listOf(
        "account_store.json",
        "account_collection_",
        "conversation_thread_",
        "mutation_outbox.json",
        "message_outbox.json",
        "billing_store.json",
    )

    fun assertNoUserScopedFiles(context: Context) {
        // listFiles() returns null when the directory can't be listed; that case counts as no
        // survivors.
        val survivors = context.filesDir.listFiles()
            ?.filter { f -> userScopedPrefixes.any { f.name.startsWith(it) } }
            ?: emptyList()
        // Nothing is logged or reported on a clean directory.
        if (survivors.isEmpty()) return
        val names = survivors.joinToString { it.name }
        BaseLog.e("StoreFileAudit", "User-scoped files survived logout: $names")
        try {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("User-scoped files survived logout: $names"))
        } catch (e: Throwable) {
            // Reporting is best-effort; the log above already recorded the survivors.
        }
    }
}
