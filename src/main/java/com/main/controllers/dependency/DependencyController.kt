package com.main.controllers.dependency

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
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
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import unnamed.be0
import unnamed.dc1
import unnamed.g87
import unnamed.kp4
import unnamed.ll3
import unnamed.lz
import unnamed.nm3
import unnamed.nr6
import unnamed.wc1
import unnamed.xo1
import unnamed.yb1
import unnamed.yd0
import unnamed.yi
import unnamed.zb1

class DependencyController {
    companion object {
        val instance = DependencyController()
    }

    private fun debugLog(message: String) {
        BaseLog.d("DependencyController", message)
    }

    internal val isDeleteRealmFiles = AtomicBoolean(false)

    suspend fun deleteRealmFiles(
        context: Context
    ) {
        withContext(Dispatchers.IO) {
            // This runs at most once per process. An exception is printed and not retried.
            if (!isDeleteRealmFiles.compareAndSet(false, true)) {
                return@withContext
            }

            try {
                // listFiles returns null when filesDir cannot be listed, which skips deletion.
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
                error.printStackTrace()
            }
        }
    }

    private val isReady = AtomicBoolean(false)
    /**
     * This is true only after setupEverything has run every step, and it is never reset.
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
            // Old files are removed before the local stores are initialised. The backend
            // preference is applied before the API service factory is set up.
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

            // Only test builds read a stored backend. The flag is already set, so other builds
            // never check again.
            if (BuildConfigExt.isNotTest) {
                return@withContext
            }

            // A null preference leaves the current endpoint unchanged.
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
            // The flag is claimed before the steps run, so a concurrent or later call returns at
            // once, even while the first call is still working or after it failed. isReady is set
            // only once every step has returned.
            if (!isSetup.compareAndSet(false, true)) {
                return@withContext
            }

            setupBasics(context)
            setupGoogleMobileAds(context)
            setupFacebook(context = context)
            setupFirebase(context = context)

            isReady.set(true)
        }
    }

    // facebook

    private val isSetupFacebook = AtomicBoolean(false)

    /**
     * This runs on the caller's thread, unlike the suspend steps. Failures are tracked and
     * swallowed, and the flag stays set, so it is not retried.
     */
    fun setupFacebook(context: Context) {
        if (!isSetupFacebook.compareAndSet(false, true)) {
            return
        }

        debugLog("setupFacebook()")
        try {
            FacebookController.setTokenTracker()
            xo1.a(BaseApplication.instance, null)
            BaseApplication.instance.facebookAnalytics = yi(context)
        } catch (error: Exception) {
            BaseTracker.trackCaughtException(error)
        }
    }


    private val isSetupFirebase = AtomicBoolean(false)

    fun setupFirebase(context: Context) {
        if (!isSetupFirebase.compareAndSet(false, true)) return

        debugLog("setupFirebase()")
        yb1.f(context)
        val application = BaseApplication.instance

        // analytics instance is created once and shared
        if (kp4.d == null) {
            // The null check is repeated under the lock because another thread may assign kp4.d
            // between the first check and entering the block.
            synchronized(kp4.e) {
                if (kp4.d == null) {
                    val firebaseApp = yb1.c()
                    firebaseApp.a()
                    kp4.d = FirebaseAnalytics.getInstance(firebaseApp.a)
                }
            }
        }
        val analytics = kp4.d
        // Analytics collection is switched on only outside test builds.
        val isCollectionEnabled = BuildConfigExt.isNotTest
        val analyticsClient = analytics.a
        analyticsClient.c(nr6(analyticsClient, isCollectionEnabled))
        application.firebaseAnalytics = analytics

        val remoteConfig = yb1.c().b(ll3::class.java).a()

        val settingsBuilder = wc1()
        settingsBuilder.c = 3600L
        val settings = wc1()
        settings.c = settingsBuilder.c
        val executor = remoteConfig.c
        lz.h(yd0(3, remoteConfig, settings), executor)

        // reads the key/value entries of the defaults XML
        val defaultsResId = R.xml.remote_config_defaults
        val configContext = remoteConfig.a
        val defaultsMap = HashMap<String, String>()
        try {
            val resources = configContext.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val parser = resources.getXml(defaultsResId)
                var eventType = parser.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.name == "entry") {
                            if (key != null && value != null) {
                                // A repeated key overwrites the earlier value. For example,
                                // <entry><key>a</key><value>1</value></entry> gives {"a": "1"}.
                                defaultsMap[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // These are cleared after each entry so an entry lacking a key or
                            // value cannot reuse the previous entry's text.
                            key = null
                            value = null
                        }
                        // tagName is cleared at every closing tag, so whitespace text between tags
                        // is never read as a key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = parser.text
                            "value" -> value = parser.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        // If resources were missing or parsing stopped partway, the entries read so far, possibly
        // none, are still applied.
        val defaults = try {
            val builder = be0.d()
            builder.b = JSONObject(defaultsMap)
            builder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            lz.l(null)
            // Returning here leaves the defaults unapplied, while the analytics and settings above
            // stay in effect.
            return
        }

        remoteConfig.f.d(defaults).l(dc1.INSTANCE, zb1(7))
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
                MobileAds.a(context)

                // The list stays empty outside test builds, so no test device IDs are passed on.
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
                    .let(::nm3)
                    .let { requestConfiguration ->
                        val adsSettings = g87.c()
                        synchronized(adsSettings.h) {
                            adsSettings.j = requestConfiguration
                            if (adsSettings.i != null) {
                                return@withContext
                            }
                        }
                    }
            } catch (error: Exception) {
                BaseTracker.trackCaughtException(error)
            }
        }
    }
}
