/*
 * Restores the stored user's session at startup, then registers or updates this app installation
 * with the server, and returns a single AuthOutcome. run calls reauthenticate first. Only
 * Authenticated, MissingCredentials or InvalidCredentials go on to app registration, and any other
 * outcome is returned at once. Registration patches the stored app id if there is one, and
 * otherwise creates a new registration. All shared state lives in the AppAuthStore, UserAuthStore,
 * UserStore and SessionController singletons, which these methods read and reset.
 */
package com.main.workflows.startup

import com.main.apis.client.ApiResponse
import com.main.apis.implementations.StartupApi
import com.main.controllers.SessionController
import com.main.services.DeviceTokenService
import com.main.stores.AppAuthStore
import com.main.stores.UserAuthStore
import com.main.stores.UserStore

class StartupAuthWorkflow(
    private val api: StartupApi
) {

    /**
     * Posts a new registration with the stored app token. A null response is reported as
     * NetworkError. On success the returned id is stored and the device token is marked submitted.
     * The result is UnsupportedVersion if an upgrade is required; otherwise authResult passes
     * through unchanged.
     */
    private suspend fun createAppRegistration(
        deviceToken: String?,
        authResult: AuthOutcome
    ): AuthOutcome {
        val appToken = AppAuthStore.instance.appToken

        val response = api.postApp(appToken, deviceToken)
            ?: return AuthOutcome.NetworkError

        if (response.isSuccess) {
            api.decodeApp(response)?.app?.id?.let { id ->
                AppAuthStore.instance.updateAppId(id.toInt())
            }

            DeviceTokenService.markSubmitted(deviceToken)

            if (isAppUpdateRequired(response)) {
                return AuthOutcome.UnsupportedVersion
            }

            return authResult
        }

        // 502 and 503 are matched before the 500..599 range, so they become Maintenance, while for
        // example 500 becomes ServerError("POA-500").
        return when (response.status) {
            502, 503 -> AuthOutcome.Maintenance
            in 500..599 -> AuthOutcome.ServerError(errorCode("POA", response))
            else -> AuthOutcome.OtherError(errorCode("POA", response))
        }
    }

    /**
     * Builds prefix, dash and status, then appends the error name after a space when the body has
     * one; with prefix PU, status 500 and no error body this gives "PU-500".
     */
    private fun errorCode(prefix: String, response: ApiResponse): String {
        var code = "$prefix-${response.status}"
        response.errorBody?.error?.name?.let { errorName ->
            code += " $errorName"
        }
        return code
    }

    private fun isAppUpdateRequired(response: ApiResponse): Boolean {
        return api.decodeApp(response)?.app?.upgrade == "require"
    }

    private suspend fun patchAppRegistration(
        appId: Int,
        deviceToken: String?,
        authResult: AuthOutcome
    ): AuthOutcome {
        // Unlike a create, a null response here keeps the earlier authResult instead of reporting
        // a network error.
        val response = api.patchApp(appId, deviceToken)
            ?: return authResult

        if (response.isSuccess) {
            DeviceTokenService.markSubmitted(deviceToken)

            if (isAppUpdateRequired(response)) {
                return AuthOutcome.UnsupportedVersion
            }

            return authResult
        }

        return when (response.status) {
            401 -> {
                // When the user was authenticated, a 401 ends the session. Without a user, the app
                // credentials are dropped and a new registration is created.
                if (authResult == AuthOutcome.Authenticated) {
                    SessionController.getInstance().reset()
                    AuthOutcome.InvalidCredentials
                } else {
                    AppAuthStore.instance.reset()
                    createAppRegistration(deviceToken, authResult)
                }
            }

            // A missing registration clears the stored app data so that createAppRegistration
            // starts from scratch.
            404 -> {
                AppAuthStore.instance.reset()
                createAppRegistration(deviceToken, authResult)
            }

            502, 503 -> AuthOutcome.Maintenance
            in 500..599 -> AuthOutcome.ServerError(errorCode("PAA", response))
            else -> AuthOutcome.OtherError(errorCode("PAA", response))
        }
    }

    /**
     * Needs both a stored user id and user token; if either is missing, no request is sent.
     */
    private suspend fun reauthenticate(): AuthOutcome {
        val userId = UserAuthStore.instance.userId
            ?: return AuthOutcome.MissingCredentials

        val userToken = UserAuthStore.instance.userToken
            ?: return AuthOutcome.MissingCredentials

        val appId = AppAuthStore.instance.appId
        val appToken = AppAuthStore.instance.appToken

        val response = api.putUser(userId, userToken, appId, appToken)

        // No response is treated as offline, and the cached user is used.
        if (response == null) {
            return setupOfflineMode()
        }

        if (response.isSuccess) {
            return setupOnlineMode(response)
        }

        return when (response.status) {
            // Rejected credentials end the session so the user must sign in again.
            401, 403 -> {
                SessionController.getInstance().reset()
                AuthOutcome.InvalidCredentials
            }

            502, 503 -> AuthOutcome.Maintenance
            in 500..599 -> AuthOutcome.ServerError(errorCode("PU", response))
            else -> AuthOutcome.OtherError(errorCode("PU", response))
        }
    }

    private fun setupOfflineMode(): AuthOutcome {
        // The cached user is accepted only if its account has a profile.
        val user = UserStore.instance.user
            ?.takeIf { it.account?.profile != null }
            ?: return AuthOutcome.OtherError("OFF-JSON")

        SessionController.getInstance().setLoggedInUser(user)
        return AuthOutcome.OfflineMode
    }

    private fun setupOnlineMode(response: ApiResponse): AuthOutcome {
        val user = api.decodeUser(response)?.user
            ?: return AuthOutcome.OtherError("ON-JSON")

        // Stores the id and token returned by the server before marking the user as logged in.
        UserAuthStore.instance.update(user.id, user.token)
        SessionController.getInstance().setLoggedInUser(user)
        return AuthOutcome.Authenticated
    }

    private suspend fun updateAppRegistration(
        deviceToken: String?,
        authResult: AuthOutcome
    ): AuthOutcome {
        val appId = AppAuthStore.instance.appId

        return if (appId != null) {
            patchAppRegistration(appId, deviceToken, authResult)
        } else {
            createAppRegistration(deviceToken, authResult)
        }
    }

    suspend fun run(deviceToken: String?): AuthOutcome {
        val authResult = reauthenticate()

        // Missing or invalid credentials still proceed, so the app is registered and the device
        // token is sent even without a user.
        if (
            authResult != AuthOutcome.Authenticated &&
            authResult != AuthOutcome.MissingCredentials &&
            authResult != AuthOutcome.InvalidCredentials
        ) {
            return authResult
        }

        return updateAppRegistration(deviceToken, authResult)
    }
}
