package com.main.workflows.startup

/**
 * What [StartupAuthWorkflow] found out about the stored session and the app registration;
 * [StartupWorkflow] turns it into a [StartupOutcome].
 */
sealed interface AuthOutcome {
    data object Authenticated : AuthOutcome
    data object MissingCredentials : AuthOutcome
    data object InvalidCredentials : AuthOutcome
    data object OfflineMode : AuthOutcome
    data object Maintenance : AuthOutcome
    data object NetworkError : AuthOutcome
    data object UnsupportedVersion : AuthOutcome
    data class ServerError(val code: String) : AuthOutcome
    data class OtherError(val code: String) : AuthOutcome
}
