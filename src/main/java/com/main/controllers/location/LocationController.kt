/*
 * Gets a one-off device location, sends it to the accounts API as a latitude/longitude patch, and
 * runs the permission and provider prompts around that flow. Permission checks gate each location
 * read. requestPermission either asks the system or shows a denied dialog, and
 * handlePermissionsResult reacts to a grant by calling requestLocationUpdateAndPatch, which chains
 * getLocationASync into patchLocation inside one Observable. The singleton shares mutable state
 * across calls: the current location observer, a flag for whether the system prompt was shown, and
 * the time of the last patch, which isExpired reads and reset clears.
 */
package com.main.controllers.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.main.activities.main.MainActivity
import com.main.activities.signup.SignUpActivity
import com.main.apis.client.ApiServiceFactory
import com.main.apis.errors.ErrorUtility
import com.main.controllers.BaseApplication
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.devutilities.exceptions.MissingDevicePermissionException
import com.main.devutilities.exceptions.ProviderDisabledException
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.tracking.BaseTracker
import com.main.modelsapi.LocationResponse
import com.main.pages.BaseFragment
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.settings.SettingsFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import java.util.concurrent.Executor
import org.joda.time.DateTime
import org.joda.time.Period
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Controller for getting users location via the [LocationManager].
 */
object LocationController {

    /**
     * Coarse and fine location are requested and checked together, and the checks below need every
     * entry to pass.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

//region variables
    private var observer: Observer<Location>? = null
    /**
     * Set when the system prompt is requested and cleared only after a grant, so results are
     * tracked as standard-prompt events while it is true.
     */
    private var isShowingNativePrompt: Boolean = false
    /**
     * Set at the start of each patchLocation call, even when the patch is then rejected; null
     * means no patch has run since start or since reset.
     */
    private var timestamp: DateTime? = null
//endregion

//region location and permission enabled checks
    /**
     * @return Android states, whether location permissions are enabled or disabled. Does not
     * mean, that we actually allow the user to upload lat/lng to backend.
     */
    fun hasDeviceLocationPermission(context: Context?): Boolean {

        // A null context gives false. Each permission counts as held unless it reports denied, and
        // both must pass.
        return context?.run {
            permissions.all { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_DENIED }
        } ?: false
    }

    /**
     * Toggle, that enables/disables upload of gps based coords.
     */
    private fun hasUserLocationPermission() = true

    /**
     * @return True. If app permissions and location permission are granted. It allows the user
     * to upload coordinates and use functionality, that makes use of them.
     */
    fun hasFullLocationPermission(context: Context?): Boolean {
        // hasUserLocationPermission returns true, so the result equals the device permission
        // check.
        return hasDeviceLocationPermission(context) && hasUserLocationPermission()
    }
//endregion

    private fun getLocationManager(context: Context?): LocationManager? {
        // Returns null when the context is null or the service is not a LocationManager.
        return context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

//region current location
    @SuppressLint("MissingPermission")
    fun getCachedLocation(context: Context?): Location? {

        return if (hasDeviceLocationPermission(context)) {
            // The provider comes from getProvider, so the cached fix may come from network or GPS;
            // the result is still null when that provider has no last known location.
            getLocationManager(context)?.let { it.getLastKnownLocation(getProvider(it)) }
        }
        else {
            null
        }
    }
//endregion

//region provider
    private fun getProvider(locManager: LocationManager?): String {

        // Network is chosen only when the device lists it and it is enabled. In every other case
        // GPS is returned, even when GPS itself is disabled.
        return if (locManager?.allProviders?.contains(LocationManager.NETWORK_PROVIDER) == true
            && locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        }
        else {
            LocationManager.GPS_PROVIDER
        }
    }

    fun isProviderEnabled(context: Context?): Boolean {
        val locationManager = getLocationManager(context)
        // getProviders(true) returns only enabled providers, and a null context or manager ends in
        // false.
        val providers = locationManager?.getProviders(true) ?: return false

        // True when GPS or network is among the enabled providers, e.g. ["passive", "network"]
        // gives true while ["passive"] gives false.
        return !providers.isEmpty() && providers.any { it == "gps" || it == "network" }
    }
//endregion

//region permission request
    /**
     * @return Whether a rationale should be shown for the location permissions. The result of
     * the last checked permission decides.
     */
    fun shouldRequestRational(fragment: Fragment?): Boolean {
        // Each pass overwrites the value, so with the two entries of permissions the fine location
        // answer is returned; a null fragment gives false.
        var shouldRequest = false
        for (permission in permissions) {
            shouldRequest = fragment?.shouldShowRequestPermissionRationale(permission) ?: false
        }
        return shouldRequest
    }

    /**
     * Shows dialog that directs to app settings & lets the user grant location prompt.
     */
    private fun showDialogAccessDenied(fragment: Fragment, cancelAction: Runnable?) {

        // Nothing is shown when the fragment has no context.
        fragment.context?.let {

            fragment.asBaseFragment()?.let { baseFragment ->
                BaseTracker.trackEvent(baseFragment.TAG, "location_denied_view")
            }

            // The positive action opens the app's settings page; cancelAction is passed through as
            // given and may be null.
            LocationPrompts.showPermissionDeniedDialog(it,
                {
                    goToSettings(fragment)
                },
                cancelAction
            )
        }
    }

    /**
     * Navigates from app into the phones settings, to grant location permissions.
     */
    fun goToSettings(fragment: Fragment) {
        fragment.context?.let {
            val currentPermissionsIntent = Intent().apply {

                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package URI opens the settings screen on this app's details page instead of
                // a general list.
                data = Uri.parse("package:" + it.packageName)
                addCategory(Intent.CATEGORY_DEFAULT)
            }

            // The result comes back to the fragment under SETTINGS_REQUEST_CODE.
            fragment.startActivityForResult(currentPermissionsIntent, SETTINGS_REQUEST_CODE)
        }
    }

    /**
     * Shows system prompt to request location permissions.
     */
    fun requestPermission(fragment: Fragment?, cancelAction: Runnable? = null) {

        // When no rationale is expected the system prompt is requested. Otherwise the denied
        // dialog is shown, with a path to settings.
        if (!shouldRequestRational(fragment)) {
            // Marks that the coming result belongs to the system prompt, so
            // handlePermissionsResult tracks it as such.
            LocationController.isShowingNativePrompt = true

            fragment?.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE)
        }
        else {
            fragment?.let { showDialogAccessDenied(it, cancelAction) }
        }
    }

    /**
     * Handles request result for permission request sent by system.
     */
    fun handlePermissionsResult(fragment: BaseFragment<*>, requestCode: Int, grantResults: IntArray): Boolean {
        // Other request codes are left alone and reported as unhandled through the return value.
        val isPermissionRequest = requestCode == PERMISSIONS_REQUEST_CODE

        if (isPermissionRequest) {

            // One denial in the results counts as denial of the whole request. An empty results
            // array falls into the grant branch.
            if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                if (isShowingNativePrompt) {
                    BaseTracker.trackEvent(fragment.TAG, "location_standard_enable_deny")
                }
            }
            else {
                if (isShowingNativePrompt) {
                    BaseTracker.trackEvent(fragment.TAG, "location_standard_enable_grant")
                }
                // Cleared only here, so after a denial the flag stays set until the next grant.
                isShowingNativePrompt = false

                // On a grant a fix is fetched and patched at once. Errors show a dialog on the
                // main thread and are then logged by the subscriber.
                requestLocationUpdateAndPatch(fragment.context)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { e ->
                        fragment.context?.let { LocationPrompts.showLocationErrorDialog(it, e) }
                    }
                    .subscribe(
                        { },
                        { BaseLog.i("LocationController", "Notify backend failed") }
                    )
            }
        }

        // True whenever the code matched, grant or denial, so callers know this method took the
        // result.
        return isPermissionRequest
    }
//endregion

//region location update
    /**
     * Requests a single location fix and patches it to the backend. Emits the backend response.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdateAndPatch(context: Context?): Observable<LocationResponse> {

        // Each subscription starts a new location request and replaces the shared observer that
        // getLocationASync stores.
        return Observable.create { emitter ->

            getLocationASync(
                context,
                Looper.getMainLooper(),

                LocationObserver(
                    { location ->
                        patchLocation(context, createLocationPatch(location))
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.doFinally {
                                // doFinally runs after the patch stream ends or fails, so the
                                // outer stream completes after the single response. The disposed
                                // check keeps signals away from a disposed emitter.
                                if (!emitter.isDisposed) {
                                    emitter.onComplete()
                                }
                            }
                            ?.subscribe(
                                { response ->
                                    if (!emitter.isDisposed) {
                                        if (response != null) {
                                            emitter.onNext(response)
                                        }
                                        else {
                                            // A null body is turned into an error, so subscribers
                                            // never receive null.
                                            emitter.onError(NullPointerException("Location response from patch was null"))
                                        }
                                    }
                                },
                                { e ->
                                    if (!emitter.isDisposed) {
                                        emitter.onError(e)
                                    }
                                }
                            )
                    },
                    { e -> emitter.onError(e) },
                    { emitter.onComplete() }
                )
            )
        }
    }

    @SuppressLint("MissingPermission")
    fun runUpdateFlow() {

        // The application context is used, so this runs without a fragment or activity.
        val context = BaseApplication.instance.applicationContext

        // Without permission nothing is requested and nothing is logged.
        if (hasFullLocationPermission(context)) {

            requestLocationUpdateAndPatch(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { BaseLog.i("LocationController", "Notify backend successful") },
                    { BaseLog.i("LocationController", "Notify backend failed") }
                )
        }
    }

    /**
     * Requests one fix and reports it through the stored observer: onNext with a location, or
     * onError for missing permission or a null fix, while the listener adds the provider-disabled
     * cases.
     */
    @SuppressLint("MissingPermission")
    fun getLocationASync(context: Context?, looper: Looper?, observer: Observer<Location>) {

        // Stored before the permission check. The listener and callback below read this field, so
        // a request still pending from an earlier call delivers to the newest observer.
        this.observer = observer

        if (hasDeviceLocationPermission(context)) {
            val locationManager: LocationManager? = getLocationManager(context)

            locationManager?.let {
                // From API level 30, getCurrentLocation runs on the context's main executor. Older
                // versions, and a missing executor, fall back to requestSingleUpdate on the given
                // looper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val executor: Executor? = context?.mainExecutor

                    if (executor != null) {
                        // With a null cancellation signal the request cannot be cancelled from
                        // here. The callback receives null when no fix could be obtained.
                        locationManager.getCurrentLocation(
                            getProvider(locationManager),
                            null,
                            executor
                        ) { location ->
                            if (location != null) {
                                LocationController.observer?.onNext(location)
                            }
                            else {
                                // A null fix becomes an error instead of an empty emission.
                                LocationController.observer?.onError(NullPointerException("Location was null"))
                            }
                        }
                    }
                    else {
                        // Results arrive through locationListener on the given looper.
                        locationManager.requestSingleUpdate(
                            getProvider(locationManager),
                            locationListener,
                            looper
                        )
                    }
                }
                else {
                    locationManager.requestSingleUpdate(
                        getProvider(locationManager),
                        locationListener,
                        looper
                    )
                }
            }
        }
        else {
            // Reported at once to the passed observer, which at this point is also the stored one.
            observer.onError(MissingDevicePermissionException("Missing location permissions"))
        }
    }


    /**
     * Reads the observer field when each callback runs, so it forwards to whichever observer
     * getLocationASync stored last.
     */
    private val locationListener: LocationListener = object : LocationListener {

        // The elvis to Unit keeps the expression typed as Unit when no observer is set.
        override fun onLocationChanged(location: Location) =
            observer?.onNext(location) ?: Unit

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        // The reaction depends on the foreground activity. A destroyed activity or sign-up gives
        // an error. The main activity gets the settings dialog when a settings screen can handle
        // the intent. Any other case completes the observer.
        override fun onProviderDisabled(provider: String) {

            val activity = BaseApplication.instance.currentActivity

            if (activity != null && activity.isDestroyed) {
                observer?.onError(ProviderDisabledException("Location provider disabled"))
            }
            else if (activity is MainActivity) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                val packageManager = activity.packageManager

                // resolveActivity returns null when no installed app handles the location settings
                // intent; then the dialog is skipped and the observer completes.
                if (intent.resolveActivity(packageManager) != null) {
                    askUserToTurnOnLocationServices(activity)
                }
                else {
                    observer?.onComplete()
                }
            }
            else if (activity is SignUpActivity) {
                observer?.onError(ProviderDisabledException("Location provider disabled"))
            }
            else {
                observer?.onComplete()
            }
        }
    }

//endregion

//region patch
    private fun getAccountClient() = ApiServiceFactory.getAccountsApi()

    private fun patchLocation(context: Context?, json: HashMap<String, Double>): Observable<LocationResponse>? {

        // Recorded before the values are checked, so isExpired restarts its 30 minute window even
        // for an all-zero patch.
        timestamp = DateTime()
        val userId = UserAuthStore.instance.userId.toString()

        if (!json.isEmpty()) {

            // The loop returns on the first non-zero value, so a body is sent if either coordinate
            // differs from 0.0. For example, latitude 0.0 with longitude 13.4 is still patched.
            // Only an empty map or both values at 0.0 reach the error below.
            for ((_, value) in json) {

                if (value != 0.0) {

                    // Subscription and delivery both run on AppIO.scheduler. The user store is
                    // updated on that thread before the UI work is posted.
                    return getAccountClient().patchLocationObservable(userId, json)
                        .subscribeOn(AppIO.scheduler)
                        .observeOn(AppIO.scheduler)
                        .doOnNext { response ->
                            UserStoreController.onLocationResponse(response)

                            // Fragment and view updates have to run on the main thread, so they
                            // are posted to the main looper.
                            Handler(Looper.getMainLooper()).post {
                                val activity = context?.asBaseFragmentActivity()
                                val fragment = activity?.currentFragment

                                // Only the location row of a PreferFragment that is current gets
                                // refreshed.
                                if (fragment is PreferFragment) {
                                    fragment.updateLocationRow()
                                }
                                // The settings page lies under its location page, whose row shows the state.
                                (activity?.getLastFragment(SettingsFragment::class.java) as? SettingsFragment)?.locationStateChanged()
                            }
                        }
                        .doOnError { ErrorUtility.handleFailure(it) }
                }
            }
        }

        return Observable.error(IllegalArgumentException("Location must not be (0.0)"))
    }

    /**
     * @return Patch body:
     * ```
     * hashMapOf(
     *     "position_latitude" to ${location.latitude},
     *     "position_longitude" to ${location.longitude},
     * )```
     */
    private fun createLocationPatch(location: Location) = hashMapOf(
        "position_latitude" to location.latitude,
        "position_longitude" to location.longitude
    )
//endregion

    /**
     * Expiration is 30 minutes after the last patch.
     */
    fun isExpired(): Boolean {
        // Example: after a patch at 10:00 this turns true just after 10:30. With no timestamp the
        // current time is used, and now plus 30 minutes is never before now, so the result is
        // false.
        return (timestamp ?: DateTime()).plus(Period.minutes(30)).isBeforeNow
    }

    fun reset() {
        // After this, isExpired reports false until the next patch sets a time.
        timestamp = null
    }

    /**
     * @return True, if backend does not hold a valid position state value.
     *
     * We need to [LocationController.requestLocationUpdateAndPatch] on our own.
     */
    fun isOutdated(): Boolean {
        // False when there is no user or no location in the store.
        return UserStore.instance.user?.location?.is_outdated ?: false
    }

    /**
     * The checks run in order, so a missing permission gives 700 even when the location is also
     * outdated.
     */
    fun getLocationState(context: Context?): Int {

        return when {
            // device permission missing
            !hasDeviceLocationPermission(context) -> 700
            // location outdated or prompt forced
            isOutdated() || DebugFlags.forceLocationPrompt -> 701
            // location up to date
            else -> 702
        }
    }

//region dialog open location settings
    fun askUserToTurnOnLocationServices(context: Context?) {
        LocationPrompts.showLocationErrorProviderDisabledDialog(
            context,
            {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

                // The result comes back to the activity under LOCATION_SETTINGS_REQUEST_CODE. If
                // the context yields no activity, nothing is started.
                context?.asActivity()?.startActivityForResult(intent, LOCATION_SETTINGS_REQUEST_CODE)
            },
            {
                // Declining ends the pending location request with neither a value nor an error.
                observer?.onComplete()
            }
        )
    }
//endregion

    fun canUpload(context: Context?) = hasFullLocationPermission(context) && isProviderEnabled(context)

    /**
     * The three codes tell apart the permission, app settings and location settings results in the
     * callbacks that receive them.
     */
    private const val PERMISSIONS_REQUEST_CODE = 4000
    private const val SETTINGS_REQUEST_CODE = 4001
    private const val LOCATION_SETTINGS_REQUEST_CODE = 4002
}
