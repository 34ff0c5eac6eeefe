package com.main.controllers

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.webkit.WebStorageCompat
import androidx.webkit.WebViewFeature
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.main.R
import com.main.activities.BaseActivity
import com.main.controllers.billing.BillingClientLifecycle
import com.main.controllers.connections.facebook.FacebookController
import com.main.devutilities.Screen
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.extensions.BuildConfigExt
import com.main.stores.UserUpdateBroadcaster
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque
import java.util.concurrent.Executor
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicBoolean

class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so this application object does not keep a finished activity alive; it is only
     * set by activityResumed, and currentActivity returns null once the activity has been
     * collected.
     */
    private var currentActivityRef: WeakReference<BaseActivity<*>>? = null

    /**
     * Only activityResumed and activityPaused change this flag, so it is accurate only if
     * activities call both; the lifecycle callbacks below never touch it.
     */
    var isActivityVisible = false
        private set

    /**
     * Simple class names of live activities in creation order, pushed in onActivityCreated and
     * popped in onActivityDestroyed. With [Main, Detail, Detail], destroying a Detail removes only
     * the last one, leaving [Main, Detail].
     */
    private val activityStack: Deque<String> = ArrayDeque()
    /**
     * Loaded from prefs on the first check only; afterwards the in-memory copy is compared and
     * kept in step with prefs.
     */
    private var lastSeenLang: String? = null
    private var pauseActionsRunning = AtomicBoolean(false)

    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookAnalytics: AppEventsLogger? = null

    fun activityPaused() {
        isActivityVisible = false
    }

    fun activityResumed(activity: BaseActivity<*>) {
        currentActivityRef = WeakReference(activity)
        isActivityVisible = true
    }

    internal val prefs: SharedPreferences
        get() = getSharedPreferences("Soudfa", Context.MODE_PRIVATE)

    val lang: String
        get() = getString(R.string.language)

    /**
     * @return the latest active BaseActivity<*> or null if this has never been set (or prematurely freed by the OS).
     */
    val currentActivity: BaseActivity<*>?
        get() {
            var activity: BaseActivity<*>? = null
            if (currentActivityRef != null) {
                activity = currentActivityRef!!.get()
            }
            return activity
        }

    /**
     * Compares the language string resource with the last stored one. On the very first run
     * nothing is stored, so the language is only recorded and nothing is cleared. If en was stored
     * and the resource now gives ar, the user cache and WebView data are cleared, then ar is
     * saved.
     */
    private fun clearLocalisedDataIfNeeded() {
        if (lastSeenLang == null) {
            lastSeenLang = prefs.getString(PREF_KEY_LAST_SEEN_LANG, null)
        }
        val lang = lang

        if (lang == lastSeenLang) {
            return
        }

        if (lastSeenLang != null) {
            // Clearing is started without waiting, so lastSeenLang is updated before the cache
            // clear finishes.
            Cache.clearUserData(this, true).subscribe()

            // clear webview cached elements on language change
            clearWebViewData()
        }
        lastSeenLang = lang
        prefs.edit()
            .putString(PREF_KEY_LAST_SEEN_LANG, lang)
            .apply()
    }

    private fun clearWebViewData() {
        // When the AndroidX feature is missing, the fallback removes cookies first. It then
        // deletes web storage inside the cookie callback, so storage deletion runs after cookie
        // removal.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DELETE_BROWSING_DATA)) {
            val webStorage = WebStorage.getInstance()
            // nothing to do once the browsing data is deleted
            val doneCallback = Runnable { }
            // Runs the completion callback directly on whichever thread invokes it, rather than
            // posting it elsewhere.
            val executor = Executor { it.run() }
            WebStorageCompat.deleteBrowsingData(webStorage, executor, doneCallback)
        } else {
            CookieManager.getInstance().removeAllCookies { WebStorage.getInstance().deleteAllData() }
        }
    }

    val manufacturer: String
        get() = Build.MANUFACTURER.lowerCase()

    val model: String
        get() = Build.MODEL

    val brand: String
        get() = Build.BRAND.lowerCase()

    /**
     * Strips any "android" prefix. For example, "Android 14" becomes "android 14", then " 14", and
     * trimming gives "14".
     */
    val androidVersion: String
        get() = Build.VERSION.RELEASE.lowerCase().replace("android", "").trim { it <= ' ' }

    val uuid: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Callbacks are registered first so the language check runs when the first activity is
     * created. sharedInstance is set here, which is what instance normally returns.
     */
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)

        val observer = AppLifecycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)

        sharedInstance = this

        // Under Robolectric the error handler is left unset.
        if (Build.DEVICE != "robolectric") {
            // initialise RxJava
            val onRxError: (Throwable) -> Unit = { e ->
                if (BuildConfigExt.isTest) {
                    e.printStackTrace()
                } else {
                    BaseTracker.trackCaughtException(Throwable("Dev RxErrorHandler", e))
                }
            }
            RxJavaPlugins.setErrorHandler(Consumer(onRxError))
        }

        // start the receiver
        UserUpdateBroadcaster.instance.start(this)

        // Dependency setup runs last, after the user-update receiver has started.
        AppModule.prepare(this)
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on production
     * devices, so this cleanup cannot be relied on.
     */
    override fun onTerminate() {
        super.onTerminate()

        FacebookController.stopTrackingAccessToken()

        // stop the broadcast receiver from listening anymore
        UserUpdateBroadcaster.instance.stop()
    }

    /**
     * The language check runs before the new activity is recorded, so any stale localised data is
     * cleared before the activity uses it.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        println("App - ${activity.getName()} created")
        clearLocalisedDataIfNeeded()
        activityStack.addLast(activity.getName())
        println("App - Activity Stack: $activityStack")
    }

    /**
     * Checking again on resume catches a language change made while the app was in the background.
     */
    override fun onActivityResumed(activity: Activity) {
        clearLocalisedDataIfNeeded()
        println("App - ${activity.getName()} resumed")
    }

    override fun onActivityStarted(activity: Activity) = println("App - ${activity.getName()} started")

    override fun onActivityPaused(activity: Activity) = println("App - ${activity.getName()} paused")

    override fun onActivityStopped(activity: Activity) = println("App - ${activity.getName()} stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = println("App - ${activity.getName()} save instance state")

    override fun onActivityDestroyed(activity: Activity) {
        println("App - ${activity.getName()} destroyed")
        activityStack.removeLastOccurrence(activity.getName())
        println("App - Activity Stack: $activityStack")
    }

    val appEnvironment: String
        get() = "release"

    /**
     * Read from an integer resource, so the value follows the resource qualifiers of the current
     * configuration. It is null if resources is null.
     */
    val deviceSize: Int?
        get() {
            return resources?.getInteger(R.integer.device_size)
        }

    /**
     * Any value not matching the three Screen constants, including null, is labelled "unknown".
     */
    val deviceSizeLabel: String
        get() {
            return when (deviceSize) {
                Screen.DEVICE_SMALL -> "small"
                Screen.DEVICE_MEDIUM -> "medium"
                Screen.DEVICE_LARGE -> "large"
                else -> "unknown"
            }
        }

    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(this)

    companion object {
        private var sharedInstance: BaseApplication? = null
        // Preference key under which the last applied language is stored between launches.
        private const val PREF_KEY_LAST_SEEN_LANG = "BaseApplication.LastSeenLang"

        // Keeps only the part before the first '-'. For example, "1.2-beta" becomes "1.2", and a
        // string with no '-' is returned whole.
        val applicationVersionApiName: String
            get() = "134.0".substringBefore('-')

        val instance: BaseApplication
            get() {
                if (sharedInstance == null) {
                    sharedInstance = BaseApplication()
                }
                return sharedInstance!!
            }
    }
}

/**
 * Uses the simple class name, so two activity classes with the same name in different packages
 * share entries in activityStack.
 */
private fun Activity.getName(): String = this.javaClass.simpleName
