/*
 * Keeps one debug token per startup endpoint in shared preferences, under a key built from the
 * enum constant. The debug menu takes its choices from options, stores the picked token with set
 * and shows it with current. The network side calls consume, which reads the token, deletes it and
 * turns it into a Forced outcome, so each stored choice is used at most once.
 */
package com.main.pages.debugmenu.controllers

import com.main.devutilities.BaseLog
import com.main.devutilities.cache.Cache
import com.main.extensions.BuildConfigExt

/** Forces an HTTP response onto a specific endpoint, on the NEXT call to it (self-clearing). */
object StartupDebugOverride {

    enum class Endpoint(val title: String) {
        PutUser("PUT user"),
        PatchApp("PATCH app"),
        PostApp("POST app"),
    }

    sealed interface Forced {
        data class Response(
            val status: Int,
            val body: String,
            val errorName: String?,
        ) : Forced

        data object TransportFailure : Forced
    }

    /**
     * Uses the constant name, not the title, so PutUser maps to debug.startup.PutUser; renaming a
     * constant leaves any stored token under the old key.
     */
    private fun key(endpoint: Endpoint) = "debug.startup.${endpoint.name}"

    /** Returns and clears the forced outcome for [endpoint], or null. Non-test builds: null + keep. */
    fun consume(endpoint: Endpoint): Forced? {
        if (BuildConfigExt.isNotTest()) return null
        val kind = current(endpoint) ?: return null
        set(endpoint, null)
        BaseLog.i("StartupDebugOverride", "forced ${endpoint.title} response: $kind")
        return when (kind) {
            "offline" -> Forced.TransportFailure
            "upgrade" -> Forced.Response(
                status = 200,
                body = """{"app":{"upgrade":"require"}}""",
                errorName = null,
            )
            else -> {
                val status = kind.toIntOrNull() ?: return null
                // Statuses of 400 and up get an error body carrying the same status, e.g. token
                // 503 gives status 503 with errorName debug_forced; lower statuses such as 200 get
                // an empty JSON object.
                if (status >= 400) {
                    Forced.Response(
                        status = status,
                        body = """{"error":{"status":$status,"name":"debug_forced","message":"Forced by the debug menu"}}""",
                        errorName = "debug_forced",
                    )
                } else {
                    Forced.Response(status = status, body = "{}", errorName = null)
                }
            }
        }
    }

    /** Stored token: an HTTP status as text, "offline" (transport failure) or "upgrade". */
    fun current(endpoint: Endpoint): String? = Cache.sharedPreferences.getString(key(endpoint), null)

    fun set(endpoint: Endpoint, token: String?) {
        val editor = Cache.sharedPreferences.edit()
        // A null token removes the key, which makes current and consume return null again.
        if (token == null) editor.remove(key(endpoint)) else editor.putString(key(endpoint), token)
        editor.apply()
    }

    fun options(endpoint: Endpoint): List<Pair<String, String>> {
        val list = mutableListOf(
            "Transport failure" to "offline",
            "401 Unauthorized" to "401",
            "403 Forbidden" to "403",
            "404 Not found" to "404",
            "422 Other error" to "422",
            "500 Server error" to "500",
            "502 Bad gateway" to "502",
            "503 Maintenance" to "503",
        )
        // The upgrade token is not offered for PutUser, so it gets eight options and the other
        // endpoints get nine.
        if (endpoint != Endpoint.PutUser) {
            list.add("Upgrade required" to "upgrade")
        }
        return list
    }
}
