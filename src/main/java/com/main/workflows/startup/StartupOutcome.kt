/*
 * Lists the final results of startup: completion with a logged-in flag, maintenance, network
 * failure, an unsupported version, or server and other errors that carry a code.
 */
package com.main.workflows.startup

sealed interface StartupOutcome {
    data class Complete(val loggedIn: Boolean) : StartupOutcome
    data object Maintenance : StartupOutcome
    data object NetworkError : StartupOutcome
    data object UnsupportedVersion : StartupOutcome
    data class ServerError(val code: String) : StartupOutcome
    data class OtherError(val code: String) : StartupOutcome
}
