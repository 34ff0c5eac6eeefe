/*
 * Keeps the server's copy of this device's push token current, with at most one request in flight.
 * didReceive stores the newest token and starts a submission unless one is already running, no app
 * id is known, or the token matches the last one cached as sent. A submission retries until it
 * succeeds, gets 401 or 403, or a newer token replaces it. Then the newer token is sent.
 */
package com.main.services

import com.main.apis.client.ApiServiceFactory
import com.main.devutilities.cache.Cache
import com.main.stores.AppAuthStore
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DeviceTokenService {
    /**
     * Main.immediate keeps latestToken and inFlight on the single main thread, so they need no
     * locking.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var latestToken: String? = null
    private var inFlight = false

    fun didReceive(token: String) {
        scope.launch {
            latestToken = token
            submitIfNeeded()
        }
    }

    fun markSubmitted(token: String?) {
        // A null or empty token leaves the cache unchanged.
        val sentToken = token?.takeIf { it.isNotEmpty() } ?: return
        Cache.setLastSentDeviceToken(sentToken)
    }

    private fun submitIfNeeded() {
        if (inFlight) return
        val id = AppAuthStore.instance.appId ?: return
        val token = latestToken ?: return
        if (token == Cache.lastSentDeviceToken()) return
        inFlight = true
        scope.launch {
            submit(token, id)
            inFlight = false
            // Tokens that arrived during the request were turned away by the inFlight check, so
            // they are picked up here.
            if (latestToken != token) submitIfNeeded()
        }
    }

    private suspend fun submit(token: String, id: Int) {
        var attempt = 0
        while (true) {
            // Stop once a newer token has arrived.
            if (latestToken != token) return
            val api = ApiServiceFactory.getStartupApi()
            val response = api.patchApp(id, token)
            // A null response counts as a failure and is retried.
            if (response?.isSuccess == true) {
                Cache.setLastSentDeviceToken(token)
                return
            }

            // 401 and 403 are not retried.
            if (response?.status == 401 || response?.status == 403) {
                return
            }

            attempt++
            // Backoff of 1, 2, 4, 8 seconds, then 10 seconds from the fifth attempt on.
            val delaySecs = if (attempt >= 5) 10L else (1L shl (attempt - 1))
            delay(delaySecs.seconds)
        }
    }
}
