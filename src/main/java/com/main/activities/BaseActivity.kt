/*
 * A generic base activity that inflates a view binding, sets up the shared overlays, and
 * coordinates screen transitions, keyboard dismissal, logout and in-app notification banners.
 * onCreate drives setup in a fixed order: edge-to-edge, a Glide cache reset if dark mode changed,
 * inflation via the subclass's inflate, orientation lock, the hidden spinner, then the
 * onAfterViews hook. The pause and resume callbacks report this activity to BaseApplication and
 * start or stop the session user loop for MainActivity. The companion object wraps the Firebase
 * messaging token task in an RxJava Single and keeps the last successful token in cachedFCMToken.
 */
package com.main.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build.VERSION
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.main.R
import com.main.activities.login.LoginActivity
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.activities.startup.StartUpActivity
import com.main.apis.errors.ErrorUtility
import com.main.components.dialogs.dialog.CDialogHandle
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.controllers.BaseApplication
import com.main.controllers.SessionController
import com.main.controllers.billing.BillingClientLifecycle
import com.main.devutilities.BaseLog
import com.main.devutilities.Screen
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.resToPixels
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.typedefs.APITypeDef
import com.main.extensions.android.content.clearSystemBars
import com.main.pages.BaseFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.profile.ProfileFragment
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.models.NotificationData
import com.main.services.notifications.models.NotificationModel
import com.main.views.bottomsheetmenu.AppBottomSheetDialog
import com.main.views.notifications.BottomNotification
import com.main.views.notifications.TopNotificationRelation
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also registered as the decor view's touch listener in onResume, so any touch on the window
 * reaches onTouch and hides the keyboard.
 */
abstract class BaseActivity<BINDING_CLASS : ViewBinding> : RxAppCompatActivity(), View.OnTouchListener {

    open val TAG: String = javaClass.name
    var currentDialog: CDialogHandle? = null

    private var loading: ProgressBar? = null
    /**
     * Holds the last orientation seen by setOrientation or onConfigurationChanged, so
     * configuration changes can be compared against it.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    val statusBarHeight: Int
        get() {
            // Looks up the platform status bar dimension by name; getIdentifier returns 0 when no
            // such resource exists, which selects the fallback branch.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                // Fallback: the content view's top minus the visible frame's top. For example, a
                // content top of 72 and a frame top of 0 give 72 pixels.
                window.findViewById<View>(Window.ID_ANDROID_CONTENT)!!.top - rect.top
            }
        }

    val billingClientLifecycle: BillingClientLifecycle
        get() = BaseApplication.instance.billingClientLifecycle

    var bottomNotification: BottomNotification? = null

    var fullScreenContentView: CDialogInputSuper<*>? = null
        private set

    /**
     * Assigned only in onCreate, after the isFinishing check; reading it before then, or on an
     * activity that finished during creation, throws, so callers that can't be sure use
     * bindingOrNull.
     */
    lateinit var binding: BINDING_CLASS
        private set

    val bindingOrNull: BINDING_CLASS?
        get() = if (::binding.isInitialized) binding else null

    abstract val rootView: ViewGroup?
    abstract fun inflate(layoutInflater: LayoutInflater): BINDING_CLASS
    abstract val fragmentPlaceholder: ViewGroup?

    open fun startProgressSpinner() {
        // Creates the spinner on first use, so this also works if it is called before onCreate has
        // made it.
        setLoadingHeart()
        // Raised above views added after the spinner, such as a fullscreen content view, so it
        // stays visible on top.
        loading?.bringToFront()
        loading?.visibility = View.VISIBLE
    }

    open fun stopProgressSpinner() {
        // Posted to the UI thread so it can be called from background callbacks;
        // startProgressSpinner has no such wrapper and must run on the UI thread.
        runOnUiThread { loading?.visibility = View.GONE }
    }

    open val fullscreenFragmentPlaceholder: ViewGroup?
        get() = null

    private fun clearReferences() {
        val currentApplication = BaseApplication.instance
        // Reports a pause only when this activity is the one the application has as current, so an
        // older activity being paused or destroyed can't mark a newer one as paused.
        if (this == currentApplication.currentActivity) {
            currentApplication.activityPaused()
        }
    }

    @Synchronized
    fun didLogOut(@APITypeDef.CLOSE_ACCOUNT.CLOSE_ACTION closeAccountAction: String? = null) {
        // Only these four activity types react; for any other subclass the call does nothing.
        when (this) {
            is MainActivity, is ModalActivity, is StartUpActivity, is LoginActivity -> {
                try {
                    val intent = Intent(this, StartUpActivity::class.java)
                        .apply {
                            putExtra("close_account_action", closeAccountAction)
                        }
                        .apply {
                            // Assigns rather than adds flags, so the intent starts a fresh task
                            // and the existing task's activities are cleared.
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }

                    try {
                        // The subscription isn't awaited, so navigation goes ahead while user data
                        // is cleared; the catch only covers exceptions thrown while subscribing.
                        Cache.clearUserData(applicationContext).subscribe()
                    } catch (e: Exception) {
                        ErrorUtility.handleFailure(e)
                    }

                    // Pops every back stack entry, inclusive of the root, before the new task
                    // starts.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } catch (e: IllegalStateException) {
                    BaseLog.e(TAG, "Unable to navigate to start screen on logout: $e")
                    ErrorUtility.handleFailure(e)
                }
            }
        }
    }

    fun dismissDialogOnBack(): Boolean {
        // An open bottom sheet takes priority; only when none was dismissed is the tracked dialog
        // considered.
        if (AppBottomSheetDialog.dismissCurrentOnBack()) {
            return true
        }

        return when {
            currentDialog != null -> {
                currentDialog?.let {
                    // Cleared before handleBack runs, so a dialog assigned to currentDialog during
                    // handleBack is kept rather than wiped.
                    currentDialog = null
                    it.handleBack()
                    true
                } ?: false
            }

            else -> false
        }
    }

    fun closeBottomNotification() {
        bottomNotification?.closeNotification()
    }

    fun addFullscreenContentView(view: CDialogInputSuper<*>) {
        fullScreenContentView = view
        // Added to the window on top of the existing content with full match-parent size, and the
        // reference is kept so it can be removed later.
        window.addContentView(
            fullScreenContentView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun removeFullscreenContentView() {
        fullScreenContentView?.let {
            (it.parent as? ViewGroup)?.removeView(fullScreenContentView)
            // The reference is cleared even when the view had no parent, so a later add starts
            // from a clean state.
            fullScreenContentView = null
        }
    }

    fun replaceFullscreenContentView(view: CDialogInputSuper<*>) {
        removeFullscreenContentView()
        addFullscreenContentView(view)
    }

    /**
     * Override the transition animation with the forward push animation.
     */
    fun overrideIntroPushAnimation() {
        overridePendingTransition(R.anim.enterfromright, R.anim.exittoleft)
    }

    /**
     * Launch a new activity with the given intent.
     *
     * Does nothing unless the application reports an activity as visible.
     *
     * @param intent Next activity.
     * @param clearStack Whether to clear the activity stack.
     */
    @Synchronized
    fun pushToNext(intent: Intent, clearStack: Boolean) {
        // When no activity is reported visible the intent is dropped silently, without starting
        // anything.
        if (BaseApplication.instance.isActivityVisible) {
            if (clearStack) {
                // Assignment replaces any flags the caller already set on the intent.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            startActivity(intent)

            when (this) {

                // Fade when pushing from the main screen
                is MainActivity -> overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                // Slide in otherwise
                else -> overridePendingTransition(
                    R.anim.enterfromright,
                    R.anim.exittoleft
                )
            }
        }
    }

    /**
     * Hide or show keyboard.
     *
     * @param shouldShow      Whether to show keyboard.
     * @return                False if operation unsuccessful.
     */
    fun showKeyboard(shouldShow: Boolean, view: View? = currentFocus, flag: Int = 0): Boolean {
        // Falls back to the subclass's rootView when nothing has focus; returns false if neither
        // exists.
        val keyboardView: View = view ?: rootView ?: return false
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        if (shouldShow) {
            try {
                imm.showSoftInput(keyboardView, InputMethodManager.SHOW_IMPLICIT)
            } catch (e: IllegalArgumentException) {
                BaseLog.e("BaseActivity", "Base activity failed to show keyboard for view ${keyboardView.javaClass.simpleName} (IllegalArgumentException: $e)")
                BaseTracker.trackCaughtException(e)
                // After a failed show, focus is cleared from both the given view and the current
                // focus, and false is returned.
                view?.clearFocus()
                currentFocus?.clearFocus()
                e.printStackTrace()
                return false
            }
        } else {
            // Hiding uses the focused view's window token, not keyboardView's, and passes the
            // caller's flag through.
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, flag)
            if (keyboardView.hasFocus()) {
                try {
                    keyboardView.clearFocus()
                } catch (e: IndexOutOfBoundsException) {
                    BaseLog.e("BaseActivity", "Base activity failed to hide keyboard for view ${keyboardView.javaClass.simpleName} with token ${keyboardView.windowToken} (IndexOutOfBounds: $e)")
                    BaseTracker.trackCaughtException(e)
                    view?.clearFocus()
                    e.printStackTrace()
                    return false
                } finally {
                    // Runs whether or not clearFocus threw, so the activity's current focus is
                    // always cleared once the target view had focus.
                    currentFocus?.clearFocus()
                }
            }
        }
        return true
    }

    fun showNotification(notificationModel: NotificationModel, data: NotificationData?, forceShow: Boolean = false) {
        if (this is BaseFragmentActivity) {

            val currentFragment = currentFragment
            // While the current fragment is completing steps, every banner is dropped, including
            // forced ones.
            if ((currentFragment as? BaseFragment<*>)?.isCompletingSteps == true) {
                return
            }

            val previousFragment = previousFragment
            var blockDisplay = false

            when (notificationModel.type) {

                // Message banners are suppressed only when the open conversation belongs to the
                // same account; forceShow skips this check.
                NotificationType.Message, NotificationType.MessageMutual -> {
                    if (!forceShow) {
                        if (currentFragment is ConversationFragment2
                                && notificationModel.account_id == currentFragment.accountId) {
                            blockDisplay = true
                        }

                        if (blockDisplay) {
                            BaseLog.i(
                                "Notification",
                                "${notificationModel.type} banner suppressed: that conversation is open")
                        }
                    }
                }

                NotificationType.Interest, NotificationType.InterestMutual -> {
                    if (!forceShow) {
                        // The previous fragment is checked before the current one, so a matching
                        // profile in either position suppresses the banner.
                        if (previousFragment is ProfileFragment
                                && notificationModel.account_id == previousFragment.accountId) {
                            blockDisplay = true

                            BaseLog.i(
                                "Notification",
                                "${notificationModel.type} banner suppressed: that profile is open")
                        } else if (currentFragment is ProfileFragment
                                && notificationModel.account_id == currentFragment.accountId) {
                            blockDisplay = true

                            BaseLog.i(
                                "Notification",
                                "${notificationModel.type} banner suppressed: that profile is open")
                        }
                    }
                }

                else -> {
                }
            }

            // Notification types not listed above are never suppressed here.
            if (blockDisplay == false) {
                TopNotificationRelation(this).show(notificationModel, data)
            }
        }
    }

    override fun onBackPressed() {
        try {
            // An exception from the default back handling is swallowed; the finally block still
            // applies the transition.
            super.onBackPressed()
        } catch (e: Exception) {
        } finally {
            when (this) {

                // Fade when leaving the main or modal screen
                is MainActivity, is ModalActivity -> overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                // Slide back otherwise
                else -> overridePendingTransition(
                    R.anim.enterfromleft,
                    R.anim.exittoright
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the stored value is updated; no layout is rebuilt here.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            // TODO handle accordingly
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {

        // Edge-to-edge setup runs before super.onCreate and only on Android R or newer.
        if (EDGE_TO_EDGE) {
            enableEdgeToEdge()
            clearSystemBars()
        }

        super.onCreate(savedInstanceState)

        // Returning here leaves binding uninitialized and skips onAfterViews.
        if (isFinishing) {
            return
        }

        // Dark mode changed since the state was saved: clear Glide's caches
        val savedDarkMode = savedInstanceState?.getBoolean("darkMode")
        val darkMode = Screen.isDarkMode(this)
        // The elvis binds tighter than the comparison, so with no saved state darkMode is compared
        // with itself and nothing is cleared. With saved false and current true, the caches are
        // cleared.
        if (savedDarkMode ?: darkMode != darkMode) {
            Glide.get(this).clearMemory()

            // Glide requires disk cache clearing off the main thread, hence the IO dispatcher,
            // while clearMemory stays on the main thread.
            CoroutineScope(Dispatchers.IO)
                .launch { Glide.get(this@BaseActivity).clearDiskCache() }
        }

        // The binding is set before the later steps, so setOrientation overrides and onAfterViews
        // can use it.
        binding = inflate(layoutInflater)
        setContentView(binding.root)

        setOrientation()
        setLoadingHeart()

        onAfterViews()
    }

    /**
     * Hook for subclasses, called once at the end of onCreate after the content view and spinner
     * exist.
     */
    open fun onAfterViews() {
    }

    override fun onDestroy() {
        clearReferences()
        val billingClientLifecycle = BaseApplication.instance.billingClientLifecycle
        // Removes this activity's lifecycle observation of the shared billing client before
        // destruction.
        lifecycle.removeObserver(billingClientLifecycle)
        super.onDestroy()
    }

    override fun onPause() {
        clearReferences()
        super.onPause()
        if (this !is StartUpActivity) {
            // StartUpActivity keeps its spinner across a pause; all other activities hide it.
            stopProgressSpinner()
        }
        if (this is MainActivity) {
            // Paired with the start in onResume, so the user loop runs only while MainActivity is
            // in the foreground.
            SessionController.getInstance().stopUserLoop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity with the application on every resume, which pushToNext relies on
        // through isActivityVisible.
        BaseApplication.instance.activityResumed(this)
        if (this is MainActivity) {
            SessionController.getInstance().startUserLoop()
        }
        if (this !is LoginActivity) {
            // Dismiss keyboard on touch anywhere except the login page
            window.decorView.rootView.setOnTouchListener(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to detect a dark mode change across recreation.
        outState.putBoolean("darkMode", Screen.isDarkMode(this))
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        showKeyboard(false, view)
        // Returning false leaves the touch unconsumed, so views still receive it after the
        // keyboard is hidden.
        return false
    }

    private fun setLoadingHeart() {
        // Runs at most once per activity: later calls find loading set and do nothing.
        when (loading) {
            null -> {
                loading =
                    (window.decorView.rootView as ViewGroup)
                        .run {
                            val newLoading = ProgressBar(this@BaseActivity)
                                .apply { isIndeterminate = true }
                            // Attached directly to the decor root rather than the binding's
                            // layout, so it overlays the whole window.
                            addView(newLoading)
                            newLoading.also {
                                it.visibility = View.INVISIBLE
                                (it.layoutParams as? FrameLayout.LayoutParams)
                                    .run {
                                        // Sizing and centering apply when the decor root hands out
                                        // FrameLayout layout params.
                                        val size = R.dimen.dc_component_loading_spinner_size.resToPixels(this@BaseActivity)
                                        this?.width = size
                                        this?.height = size
                                        this?.gravity = Gravity.CENTER
                                        it.layoutParams = this
                                    }
                            }
                        }
            }

            else -> Unit
        }
    }

    open fun setOrientation() {
        resources?.configuration?.let { orientation = it.orientation }

        // The lock applies only when the portrait_only boolean resource is true; otherwise the
        // requested orientation is left unchanged.
        when (resources?.getBoolean(R.bool.portrait_only)) {
            true ->
                try {
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                } catch (e: IllegalStateException) {
                    // A refusal to lock orientation is logged as a warning and the activity
                    // carries on.
                    BaseLog.w(TAG, "Unable to set screen orientation to portrait: $e")
                }
            else -> Unit
        }
    }

    companion object {

        val EDGE_TO_EDGE: Boolean
            get() = SDK_INT >= VERSION_CODES.R

        /**
         * Written whenever a token is successfully obtained through FCMToken; it stays null until
         * the first such fetch.
         */
        var cachedFCMToken: String? = null

        private fun createFcmTokenTask(): Single<String> =
            Single.create { emitter: SingleEmitter<String> -> fetchFcmToken(emitter) }

        private fun fetchFcmToken(emitter: SingleEmitter<String>) {
            val task = FirebaseMessaging.getInstance().token
            // An already completed task is read at once and the listener is skipped.
            if (task.isComplete) {
                cachedFCMToken = task.result
                emitter.onSuccess(task.result)
                return
            }
            task.addOnCompleteListener { completedTask -> onFcmTokenResult(emitter, completedTask) }
        }

        val FCMToken: Single<String>
            get() = Single.defer { createFcmTokenTask() }

        private fun onFcmTokenResult(emitter: SingleEmitter<String>, task: Task<String>) {
            if (task.isSuccessful) {
                cachedFCMToken = task.result
                emitter.onSuccess(task.result)
            } else {
                // A failed task is reported as Resources.NotFoundException, not as the task's own
                // exception, and the cached token is left unchanged.
                emitter.onError(Resources.NotFoundException())
            }
        }
    }
}
