package com.main.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import com.main.Endpoint
import com.main.R
import com.main.activities.login.LoginInterface
import com.main.activities.main.MainActivity
import com.main.activities.startup.StartUpActivity
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.SessionController
import com.main.controllers.connections.ConnectionType
import com.main.devutilities.InputCoordinator
import com.main.devutilities.cache.Cache
import com.main.common.collection.LoadStatus
import com.main.di.AppModule
import com.main.enums.LoginAction
import com.main.repository.AccountCollectionRepository
import com.main.media.ImageService
import com.main.stores.AppAuthStore
import com.main.threads.AppIO
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendServer

/**
 * The app in its host: the backend stand-in on loopback, the app pointed at it (a test build reads
 * the app_backend setting), and the start run as the launcher runs it.
 */
class RunningApp : ExternalResource() {

    val backend = BackendServer()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var backendUrl: String

    override fun before() {
        // a device has an ANDROID_ID; Robolectric's has none until set
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Cache.sharedPreferences.edit().putString("app_backend", backend.start().also { backendUrl = it }).commit()
        // the app's stores outlive one test's Application: each test starts as a new install,
        // without the last test's user refresh loop (its stale session would log this one out)
        SessionController.getInstance().stopUserLoop()
        // as the app's log-out does: the user, its stores, load states and outboxes (a load the
        // last test left running would stay "loading")
        SessionController.getInstance().reset()
        AppAuthStore.instance.reset()
        resetTapGuard()
        // the start reads app_backend once a process; point a later test's clients at its own server
        ApiServiceFactory.setEndpointPublic(Endpoint.from(backendUrl)!!)
    }

    override fun after() {
        // endless animations of a screen left open would keep the next test's looper busy
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
        // a fresh deck load waits two seconds before its request: the app's loads end here, failing
        // against this test's stopped backend, not reaching the next one's with its credentials
        val loads = ReflectionHelpers.getField<Map<*, StateFlow<AccountCollectionRepository.LoadState>>>(
            AppModule.instance.accountCollectionRepository, "loadStates")
        runCatching { waitUntil(10_000) { loads.values.none { it.value.status is LoadStatus.Loading } } }
    }

    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** The lifecycle of [activity] as the system drives it: to pause, stop and resume it. */
    fun lifecycleOf(activity: Activity): ActivityController<*> = started.first { it.get() === activity }

    /** Launches StartUpActivity with the launcher's intent and waits until the start has ended. */
    fun launch(): StartUpActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = start(StartUpActivity::class.java, launch)
        val intro = activity.requireViewById<View>(R.id.introContentView)
        val errors = activity.requireViewById<View>(R.id.errorPanel)
        waitUntil {
            intro.visibility == View.VISIBLE || errors.visibility == View.VISIBLE ||
                shadowOf(activity).peekNextStartedActivity() != null
        }
        if (errors.visibility != View.VISIBLE) {
            // the image service keeps the API clients of the first start's backend; point them at this test's
            val worker = ReflectionHelpers.getField<Any>(ImageService.instance, "imageWorker")
            ReflectionHelpers.setField(worker, "accountsApi", ApiServiceFactory.getAccountsApi())
            ReflectionHelpers.setField(worker, "imageApi", ApiServiceFactory.getImageApi())
        }
        return activity
    }

    /** Logs a seeded member in through the app's own session controller. */
    fun logIn(name: String = "amira") {
        var failure: String? = null
        var done = false
        SessionController.getInstance().loginOnBackendWithEmail(
            "$name@members.example", "password$name",
            object : LoginInterface {
                override fun loginSuccessful() { done = true }
                override fun loginFailed(errorName: String?, message: String?, status: Int, error: Throwable?, loginAction: LoginAction, connectionType: ConnectionType?) {
                    failure = "$status $errorName $message"
                }
                override fun loginFailedDeactivatedAccount(connectionType: ConnectionType) {
                    failure = "deactivated"
                }
            },
        )
        waitUntil { done || failure != null }
        check(failure == null) { "log-in failed: $failure" }
    }

    /** A logged-in start: a first start, [name] logs in, then the app starts again into MainActivity. */
    fun startLoggedIn(name: String = "amira"): MainActivity {
        launch().finish()
        logIn(name)
        return follow(launch(), MainActivity::class.java).also {
            // the main screen starts the loop on resume only when the device reports a network
            SessionController.getInstance().startUserLoop()
        }
    }

    /** Builds the activity that [from] started last, as the system would, and lets it settle. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started ${intent.component}, not ${type.name}" }
        val next = start(type, intent)
        idle()
        return next
    }

    /** Robolectric's clock starts again each test, while the app's tap guard keeps the last tap's time. */
    fun resetTapGuard() = ReflectionHelpers.setStaticField(InputCoordinator::class.java, "lastClickAt", 0L)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Compose runs its frames and snapshot work through one dispatcher a process, which posts its
     * queued work once and waits for it. The tests of a class share a process and the host drops
     * the main looper's queue after each test, so work left queued by the last test would never
     * run and Compose pages would never recompose, scroll or take a tap: the dispatcher is told to
     * post its queue anew (call before each test of a class that uses Compose pages).
     */
    fun composeRunsItsQueuedWork() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        dispatcher.dispatch(EmptyCoroutineContext) {}
    }

    /** Runs [steps] while the app's worker thread (AppIO) is busy with an earlier task. */
    fun whileAppWorkerBusy(steps: () -> Unit) {
        val done = CountDownLatch(1)
        AppIO.scheduler.scheduleDirect { done.await() }
        try { steps() } finally { done.countDown() }
    }

    /** Runs the main looper until [done] holds; the app's network calls run on their own threads. */
    fun waitUntil(timeoutMs: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }
}
