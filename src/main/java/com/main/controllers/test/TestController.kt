/*
 * Wraps the test API calls, runs each of them on AppIO.scheduler, and keeps one debug-menu cache
 * entry under the fixed "user_"/"Debug_Menu_Data" key. getTest and patchTest pull the "test" JSON
 * object out of each response and store it with cache(), which also parses it through the shared
 * Gson. readCachedDebugMenu later reads the same entry back. patchTest also waits for a user fetch
 * and then starts another one after caching.
 */
package com.main.controllers.test

import com.google.gson.Gson
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.controllers.SessionController
import com.main.devutilities.BaseLog
import com.main.devutilities.cache.Cache
import com.main.models.test.DebugMenuData
import com.main.modelsapi.UserResponse
import com.main.threads.AppIO
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable

/**
 * Manages test/debug configuration: fetching, patching, reactivating accounts,
 * and reading cached test data.
 */
object TestController {

    private val gson = Gson()

    // ---- NETWORK ----

    fun getTest(): Observable<Triple<Boolean, DebugMenuData?, String?>> {
        val request = ApiServiceFactory.getTestApi().getTest().throwFailure()
        val scheduled = request
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)
        // The triple is (test_enabled, parsed DebugMenuData, user); the last two stay null when
        // the flag is false.
        return scheduled.map { response: ApiResponse -> parseTestResponse(response) }
    }

    fun patchTest(key: String, value: String): Observable<String> {
        val request = ApiServiceFactory.getTestApi()
            .patchTest(hashMapOf<String, Any>(key to value))
            .throwFailure()
        val userRequest = SessionController.getInstance().fetchUser()
        // zip emits only once both the patch and the user fetch have emitted, and passes on just
        // the patch body; an error from either one fails the stream.
        val zipped = Observable.zip(request, userRequest) { response: ApiResponse, _: UserResponse ->
            response.body
        }
        val cached = zipped.doOnNext { body: String -> onTestPatched(body) }
        return cached
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)
    }

    fun reactivateAccounts(): Observable<ApiResponse> {
        return ApiServiceFactory.getTestApi()
            .patchTest(hashMapOf<String, Any>("account_reactivate" to "last"))
            .throwFailure()
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)
    }

    // ---- CACHE ----

    fun readCachedDebugMenu(): DebugMenuData? {
        val cachedJson = Cache.read(
            "user_",
            "Debug_Menu_Data"
        )
        if (cachedJson != null && !cachedJson.isEmpty()) {
            // Malformed JSON gives null instead of throwing.
            return runCatching { gson.fromJson(cachedJson, DebugMenuData::class.java) }.getOrNull()
        }
        return null
    }

    // ---- PRIVATE HELPERS ----

    private fun parseTestResponse(apiResponse: ApiResponse): Triple<Boolean, DebugMenuData?, String?> {
        val json = JSONObject(apiResponse.body)
        BaseLog.debugPrint("JSON: $json")
        // getBoolean throws JSONException when the key is missing, and inside map that error ends
        // the getTest observable.
        val flag = json.getBoolean("test_enabled")
        var user: String? = null
        var data: DebugMenuData? = null
        if (flag) {
            val testJson = json.getJSONObject("test").toString()
            user = json.getString("user")
            data = cache(testJson)
        }
        return Triple(flag, data, user)
    }

    /** Caches the patched test data and refreshes the user. */
    private fun onTestPatched(body: String) {
        cache(JSONObject(body).getJSONObject("test").toString())
        // Its result is not observed here; errors are only logged.
        SessionController.getInstance().fetchUser().subscribe({ }, { e: Throwable -> BaseLog.debugPrint("fetchUser error: $e") })
    }

    /**
     * The raw string is stored before parsing, so a payload that cannot be parsed is still cached
     * while null is returned.
     */
    private fun cache(s: String): DebugMenuData? {
        Cache.store(
            "user_",
            "Debug_Menu_Data",
            s
        )
        return runCatching { gson.fromJson(s, DebugMenuData::class.java) }.getOrNull()
    }
}
