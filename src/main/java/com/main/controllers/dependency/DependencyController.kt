/*
 * Runs the app's one-time startup wiring through a single shared instance. Each setup step has its
 * own AtomicBoolean that is claimed before the work starts, so only the first call does anything
 * and later or concurrent calls return at once, even if that first run threw. setupEverything runs
 * setupBasics (Realm file removal, debug backend endpoint, local stores, API factory, in that
 * order), then ads, Facebook and Firebase, and only then marks the controller ready. The suspend
 * steps switch to Dispatchers.IO, while setupFacebook and setupFirebase run on whatever thread
 * calls them.
 */
package com.main.controllers.dependency

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.main.Endpoint
import com.main.R
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.AppController
import com.main.controllers.BaseApplication
import com.main.controllers.UserStoreController
import com.main.controllers.connections.facebook.FacebookController
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.extensions.BuildConfigExt
import com.main.stores.AppAuthStore
import java.io.FileFilter
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DependencyController {
    companion object {
        /**
         * All once-only flags live on this instance, so each guard holds for the life of the
         * process.
         */
        val instance = DependencyController()
    }

    private fun debugLog(message: String) {
        BaseLog.d("DependencyController", message)
    }

    /**
     * The flag is claimed before any file is touched, so deletion is attempted at most once per
     * process, even when it throws.
     */
    internal val isDeleteRealmFiles = AtomicBoolean(false)

    suspend fun deleteRealmFiles(
        context: Context
    ) {
        withContext(Dispatchers.IO) {
            if (!isDeleteRealmFiles.compareAndSet(false, true)) {
                return@withContext
            }

            try {
                // Matches every entry in filesDir whose name begins with "default.realm", both
                // files and directories. walkBottomUp visits children before their parent, so a
                // directory is already empty when its own delete runs. The folded success value is
                // discarded. If listFiles returns null, the safe call skips the loop.
                context
                    .filesDir
                    .listFiles(FileFilter { file -> file.name.startsWith("default.realm") })
                    ?.forEach { directory ->
                        // deletes bottom up, going on after a failed entry
                        directory
                            .walkBottomUp()
                            .fold(true) { isDeleted, item ->
                                (item.delete() || !item.exists()) && isDeleted
                            }
                    }
            } catch (error: Exception) {
                // The error is only printed and the flag stays set, so no later call retries the
                // deletion.
                error.printStackTrace()
            }
        }
    }

    private val isReady = AtomicBoolean(false)
    /**
     * Stays true until setupEverything reaches its last line. If any step throws first, the
     * controller never becomes ready.
     */
    val isNotReady get() = !isReady.get()

    //// api service factory

    private val isSetupApiServiceFactory = AtomicBoolean(false)

    suspend fun setupApiServiceFactory(
        context: Context
    ) {
        withContext(Dispatchers.IO) {
            if (!isSetupApiServiceFactory.compareAndSet(false, true)) {
                return@withContext
            }

            debugLog("setupApiServiceFactory()")
            ApiServiceFactory.setup(context)
        }
    }


    suspend fun setupBasics(context: Context) {
        withContext(context = Dispatchers.IO) {
            // Stale Realm files are removed before the local stores are initialised, and the
            // stored endpoint is applied before ApiServiceFactory.setup runs.
            deleteRealmFiles(context)
            setupDebugBackendPreferences()
            setupLocalStores(context)
            setupApiServiceFactory(context)
        }
    }

    // debug backend preferences

    private val isSetupDebugBackendPreferences = AtomicBoolean(false)

    suspend fun setupDebugBackendPreferences() {
        withContext(Dispatchers.IO) {
            if (!isSetupDebugBackendPreferences.compareAndSet(false, true)) {
                return@withContext
            }

            // Only test builds go past this point. A missing preference, or one that Endpoint.from
            // maps to null, leaves the endpoint unchanged.
            if (BuildConfigExt.isNotTest) {
                return@withContext
            }

            AppController
                .loadBackendPreferences()
                ?.let(Endpoint::from)
                ?.also { endpoint: Endpoint ->
                    debugLog("setupDebugBackendPreferences(), ApiServiceFactory.setEndpoint: ${endpoint.label}")
                    ApiServiceFactory.setEndpointPublic(endpoint)
                }
        }
    }

    // local stores

    private val isSetupLocalStores = AtomicBoolean(false)

    suspend fun setupLocalStores(context: Context) {
        withContext(Dispatchers.IO) {
            if (!isSetupLocalStores.compareAndSet(false, true)) {
                return@withContext
            }

            debugLog("setupLocalStores()")
            AppAuthStore.instance.initialise()
            UserStoreController.initialise(context)
        }
    }

    // everything

    private val isSetup = AtomicBoolean(false)

    suspend fun setupEverything(context: Context) {
        withContext(Dispatchers.IO) {
            // Every nested step also checks its own flag, so a step that already ran, for example
            // through an earlier setupBasics call, is skipped here.
            if (!isSetup.compareAndSet(false, true)) {
                return@withContext
            }

            setupBasics(context)
            setupGoogleMobileAds(context)
            setupFacebook(context = context)
            setupFirebase(context = context)

            // Only reached if no step throws. setupFirebase has no catch, so an exception there
            // propagates and leaves isReady false.
            isReady.set(true)
        }
    }

    // facebook

    private val isSetupFacebook = AtomicBoolean(false)

    fun setupFacebook(context: Context) {
        if (!isSetupFacebook.compareAndSet(false, true)) {
            return
        }

        debugLog("setupFacebook()")
        // Failures are reported to BaseTracker rather than rethrown, so the startup sequence goes
        // on to Firebase.
        try {
            FacebookController.setTokenTracker()
            AppEventsLogger.activateApp(BaseApplication.instance)
            BaseApplication.instance.facebookAnalytics = AppEventsLogger.newLogger(context)
        } catch (error: Exception) {
            BaseTracker.trackCaughtException(error)
        }
    }


    private val isSetupFirebase = AtomicBoolean(false)

    fun setupFirebase(context: Context) {
        // Unlike the Facebook and ads steps, this method catches nothing, so any exception below
        // reaches the caller with the flag already set.
        if (!isSetupFirebase.compareAndSet(false, true)) return

        debugLog("setupFirebase()")
        FirebaseApp.initializeApp(context)
        val application = BaseApplication.instance

        // analytics instance is created once and shared
        val analytics = FirebaseAnalytics.getInstance(context)
        // Analytics collection is turned off in test builds and on otherwise.
        val isCollectionEnabled = BuildConfigExt.isNotTest
        analytics.setAnalyticsCollectionEnabled(isCollectionEnabled)
        application.firebaseAnalytics = analytics

        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Remote Config values are not fetched again until at least 3600 seconds (one hour) have
        // passed since the last fetch.
        val settings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
        // Neither async task is awaited, so the method returns before the settings and defaults
        // are applied.
        remoteConfig.setConfigSettingsAsync(settings)

        // the key/value entries of the defaults XML
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    // google mobile ads

    private val isSetupGoogleMobileAds = AtomicBoolean(false)

    suspend fun setupGoogleMobileAds(
        context: Context
    ) {
        withContext(Dispatchers.IO) {
            if (!isSetupGoogleMobileAds.compareAndSet(false, true)) {
                return@withContext
            }

            debugLog("setupGoogleMobileAds()")

            try {
                MobileAds.initialize(context)

                // In non-test builds the list stays empty, and the request configuration is built
                // with no test device IDs. In test builds it holds the three IDs below.
                mutableListOf<String>()
                    .apply {
                        if (BuildConfigExt.isTest) {
                            val testDeviceIds = arrayListOf(
                                "E31F1520A4CEB56E435B361D9885C0AD",
                                "9E47C9E3541CDD38B26817ABB7B1CFD6",
                                "F1F4DCC7BD74FA023C6A06E55161F24B",
                            )
                            clear()
                            addAll(testDeviceIds)
                        }
                    }
                    .let { RequestConfiguration.Builder().setTestDeviceIds(it).build() }
                    .let(MobileAds::setRequestConfiguration)
            } catch (error: Exception) {
                // A failure in initialisation or configuration is only tracked, so the rest of
                // setupEverything still runs.
                BaseTracker.trackCaughtException(error)
            }
        }
    }
}
