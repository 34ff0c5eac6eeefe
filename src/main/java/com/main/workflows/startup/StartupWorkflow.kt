/*
 * Runs the app's startup sequence as suspend code and reduces it to one StartupOutcome. run calls
 * runSequence, which sets up dependencies, fetches the FCM token and passes it to
 * StartupAuthWorkflow. For the credential, offline and authenticated results it then loads account
 * meta and both gendered profile metas in parallel, and only an authenticated session then waits
 * on the outboxes. run reports every non-complete outcome to Crashlytics and hands the stored
 * token to DeviceTokenService only on completion. fcmTokenFetched carries the token from
 * runSequence to run, so it is only meaningful after runSequence has finished.
 */
package com.main.workflows.startup

import android.content.Context
import com.main.activities.BaseActivity
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.dependency.DependencyController
import com.main.controllers.meta.AccountMetaController
import com.main.controllers.meta.ProfileMetaController
import com.main.devutilities.BaseLog
import com.main.enums.Gender
import com.main.outbox.MessageOutbox
import com.main.outbox.RelationOutbox
import com.main.services.DeviceTokenService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

class StartupWorkflow(
    private val context: Context,
    private val messageOutbox: MessageOutbox,
    private val relationOutbox: RelationOutbox
) {

    /**
     * Written on each runSequence call; null when the token could not be fetched.
     */
    private var fcmTokenFetched: String? = null

    private suspend fun drainOutboxes() {
        val timeoutDuration = 10_000.milliseconds
        // If the outboxes are not done within 10 seconds, the wait is abandoned and startup
        // carries on.
        withTimeoutOrNull(timeoutDuration) {
            messageOutbox.awaitHydrated()
            messageOutbox.awaitDrained()
            relationOutbox.awaitDrained()
        }
    }

    private suspend fun fcmToken(): String? {
        // Any failure or empty result gives null, and startup carries on without a token.
        // RxJava 3 emits no null, so the token source is awaited as a Single<String>.
        return runCatching { (BaseActivity.FCMToken as Single<String>).await() }.getOrNull()
    }

    private suspend fun loadMeta(): Boolean {
        return try {
            // coroutineScope makes the first failing getMeta cancel the other two and rethrow, so
            // the catch below sees a single exception.
            coroutineScope {
                listOf(
                    async { AccountMetaController.getMeta(context).await() },
                    async { ProfileMetaController.getMeta(context, Gender.Male).await() },
                    async { ProfileMetaController.getMeta(context, Gender.Female).await() }
                ).awaitAll()
            }
            true
        } catch (e: Exception) {
            BaseLog.w("StartupWorkflow", "meta failed: ${e.message}")
            // Callers turn this false into NetworkError, whatever the real cause was.
            false
        }
    }

    private fun logFailure(outcome: StartupOutcome) {
        // A Complete outcome returns before anything is recorded; for example ServerError with
        // code 503 is recorded with the reason "server error 503".
        val reason = when (outcome) {
            is StartupOutcome.Complete -> return
            StartupOutcome.NetworkError -> "offline"
            StartupOutcome.Maintenance -> "maintenance"
            StartupOutcome.UnsupportedVersion -> "unsupported version"
            is StartupOutcome.ServerError -> "server error ${outcome.code}"
            is StartupOutcome.OtherError -> "other error ${outcome.code}"
        }
        // runCatching keeps a Crashlytics failure from escaping, so the outcome is still returned.
        runCatching { FirebaseCrashlytics.getInstance().recordException(StartupFailedException(reason)) }
    }

    private suspend fun runSequence(): StartupOutcome {
        DependencyController.instance.setupEverything(context)

        val token = fcmToken()
        fcmTokenFetched = token

        // Error results map one to one onto StartupOutcome, and no meta is loaded for them.
        return when (val outcome = StartupAuthWorkflow(ApiServiceFactory.getStartupApi()).run(token)) {
            AuthOutcome.UnsupportedVersion -> StartupOutcome.UnsupportedVersion
            AuthOutcome.Maintenance -> StartupOutcome.Maintenance
            AuthOutcome.NetworkError -> StartupOutcome.NetworkError
            is AuthOutcome.ServerError -> {
                StartupOutcome.ServerError(outcome.code)
            }
            is AuthOutcome.OtherError -> {
                StartupOutcome.OtherError(outcome.code)
            }
            // Missing or invalid credentials still complete startup once meta loads, but as logged
            // out.
            AuthOutcome.MissingCredentials,
            AuthOutcome.InvalidCredentials -> {
                if (!loadMeta()) {
                    StartupOutcome.NetworkError
                } else {
                    StartupOutcome.Complete(loggedIn = false)
                }
            }
            // Offline mode counts as logged in yet skips the outbox wait.
            AuthOutcome.OfflineMode -> {
                if (!loadMeta()) {
                    StartupOutcome.NetworkError
                } else {
                    StartupOutcome.Complete(loggedIn = true)
                }
            }
            AuthOutcome.Authenticated -> {
                // A meta failure turns even a successful authentication into NetworkError.
                if (!loadMeta()) {
                    StartupOutcome.NetworkError
                } else {
                    // Only an authenticated session waits for the pending outboxes
                    drainOutboxes()
                    StartupOutcome.Complete(loggedIn = true)
                }
            }
        }
    }

    suspend fun run(): StartupOutcome {
        val outcome = runSequence()
        logFailure(outcome)
        if (outcome is StartupOutcome.Complete) {
            // Any Complete outcome, logged in or not, registers the token; a null token is
            // skipped.
            fcmTokenFetched?.let { token ->
                DeviceTokenService.didReceive(token)
            }
        }
        return outcome
    }

    companion object
}
