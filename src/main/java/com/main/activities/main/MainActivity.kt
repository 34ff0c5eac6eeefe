/*
 * Hosts the app's main fragment stack and acts as the hub between the system and the current page.
 * Activity results, back presses and permission results are routed to the top fragment or to auth
 * and billing helpers, while notification, shortcut, deep link and action extras from onCreate and
 * onNewIntent are stored and routed once in handlePendingResumeIntents. Each onResume registers a
 * network callback, collects the badge stream and loads an interstitial ad; onPause unregisters
 * the callback and cancels the badge collection. onPostResume either runs a CompleteController
 * flow or calls resumeActivityNormally, which shows the main pager when nothing is on screen and
 * then routes the pending items. Connected events wait one second before they are applied, while
 * lost events are applied at once.
 */
package com.main.activities.main

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.RelationEventPresenter
import com.main.activities.login.LoginInterface
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.BadgesModel
import com.main.components.actionbars.relationactions.ICRelationActions
import com.main.components.actionbars.relationactions.MatchActions
import com.main.components.actionbars.relationactions.onAction
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.controllers.AppController
import com.main.controllers.AppRaterController
import com.main.controllers.MatchNotifier
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.UserNotifier
import com.main.controllers.account.complete.CompleteController
import com.main.controllers.billing.showPendingPaymentMessages
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.controllers.dependency.DependencyController
import com.main.controllers.sync.PrefetchController
import com.main.databinding.ActivityMainBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.NetworkCallback
import com.main.devutilities.ShortcutHelper
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.extensions.resToString
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.enums.LoginType
import com.main.extensions.android.content.relaunchStartUpActivity
import com.main.extensions.android.content.setSystemBarAppearance
import com.main.extensions.androidx.core.view.applyKeyboardInsetsPadding
import com.main.models.DeepLink
import com.main.pages.BaseFragment
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.editprofile.views.portrait.crop.EditPortraitCropFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.match.MatchFragment
import com.main.pages.feature.match.guide.MatchGuideCardFragment
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import com.main.pages.feature.match.overlays.MutualOverLay
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.settings.connections.ConnectionsFragment
import com.main.pages.settings.editemail.EditEmailFragment
import com.main.pages.settings.editemail.EditEmailVerifyFragment
import com.main.pages.webview.WebViewFragment
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.models.NotificationData
import com.main.services.notifications.models.NotificationModel
import com.main.services.notifications.models.discardNotification
import com.main.stores.UserStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.rx3.collect
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import org.joda.time.DateTime
import com.google.android.gms.ads.AdRequest
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.LoadAdError
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

class MainActivity : BaseFragmentActivity<ActivityMainBinding>(), View.OnClickListener
{

    // Read from the "Login_type" extra in onCreate and handed to each CompleteController;
    // resumeActivityNormally sets it back to Resume, so a login type only affects the first
    // completed resume.
    private var loginType: LoginType = LoginType.Resume

    /* Set when returning from the modal opened with request code 6000; skipReload is then passed to the current fragment on resume */
    private var resumedFromModal: AtomicBoolean = AtomicBoolean(false)
    // Cleared in onResume right after it is copied to the fragment, so it affects only one resume;
    // resumedFromModal is consumed separately in onPostResume.
    private var skipReload: Boolean = false


    /* Listens for network availability changes */
    private var connectivityListener: ConnectivityManager.NetworkCallback? = null

    /* Counts back stack changes */
    private var timesBackStackHasChanged: Int = -2

    // Consumed with getAndSet(false) in onPostResume, so it forces the complete-flow branch once.
    // Because the || short-circuits, a true value leaves resumedFromModal unconsumed until a later
    // resume.
    private var forceCompleteFlow: AtomicBoolean = AtomicBoolean(false)

    // Filled from the intent in onCreate or onNewIntent and cleared by handlePendingResumeIntents
    // once it has been routed.
    var notificationModel: NotificationModel? = null
        private set
    // Like notificationModel, these hold an intent's request until handlePendingResumeIntents
    // routes it once and sets it to null.
    private var deepLink: DeepLink? = null
    private var intentAction: String? = null

    // Delays connected events on the main thread. networkChanged reposts applyNetworkConnected on
    // every connect and removes it on loss or pause, so a connection lost within 1000 ms is never
    // reported as connected.
    private val networkSettleHandler = Handler(Looper.getMainLooper())
    private val networkSettleDelayMs = 1000L
    private val applyNetworkConnected = Runnable {
        dispatchNetworkChanged(true)
    }

    // Set in onPostResume so onBackPressed can show the skip dialogs; nulled by
    // resumeActivityNormally.
    var completeController: CompleteController? = null

    // Null until a load succeeds, and reset to null on failure, so showAd shows nothing without a
    // loaded ad.
    private var mInterstitialAd: InterstitialAd? = null

    // Cancelled before each relaunch in onResume and in onPause, so at most one badge collector
    // runs.
    private var badgeJob: Job? = null

    // The listener loop goes through runOnUiThread, which runs it at once on the main thread and
    // posts it otherwise. The session loop and prefetch calls below run on the calling thread.
    private fun dispatchNetworkChanged(isConnected: Boolean) {
        runOnUiThread {
            // Listeners that report a destroyed lifecycle are removed
            for ((key, listener) in networkChangeListeners) {
                // The result is widened to Any? so it can be compared with the lifecycle state
                // whatever the listener's declared return type.
                if ((listener(isConnected) as Any?) == Lifecycle.State.DESTROYED) {
                    networkChangeListeners.remove(key)
                }
            }
        }
        // On connect, the offline toast is cancelled and the user loop and prefetch start. On
        // loss, both are stopped.
        if (isConnected) {
            BaseLog.d("*** Network", "Connection established")
            UserNotifier.cancelOfflineToast()
            SessionController.getInstance().startUserLoop()
            PrefetchController.start(this, true)
        } else {
            BaseLog.d("*** Network", "Connection lost")
            SessionController.getInstance().stopUserLoop()
            PrefetchController.stop()
        }
    }

    // Runs 500 ms after each onResume, so every resume starts a new load whose callback replaces
    // or clears the stored ad.
    private fun loadAdMob() {
        val adUnitId = R.string.ad_fullscreen_match.resToString(this)
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
        })
    }

    // The tab badges are set only when a MainPagerFragment with a bottom menu exists. The launcher
    // icon count is read from UserStore, not from badgeModel.
    private fun onBadgesChanged(badgeModel: BadgesModel) {

        val currentFragment = getLastFragment(MainPagerFragment::class.java)
        (currentFragment as? MainPagerFragment)?.bottomMenu?.let { mainBottomMenu ->
            mainBottomMenu.getBottomMenuItem(R.id.likes)?.setBadge(badgeModel.likesTabCount)
            mainBottomMenu.getBottomMenuItem(R.id.chat)?.setBadge(badgeModel.chatTabCount)
            mainBottomMenu.getBottomMenuItem(R.id.menu)?.setBadge(badgeModel.menuTabCount)
        }
        updateAppIcon()
    }
    // Shows the ad only when a user with a membership exists, an ad is loaded, and the membership
    // is limited or not upgradable. For example, is_limited false with is_upgradable true shows
    // nothing.
    fun showAd() {
        UserStore.getInstance().user?.membership?.let { membership ->
            if (mInterstitialAd != null && (membership.is_limited || !membership.is_upgradable)) {
                mInterstitialAd?.show(this)
            }
        }
    }

    // bindingOrNull makes both views null until the binding exists.
    override val fragmentPlaceholder: ViewGroup? get() {
        return bindingOrNull?.fragmentPlaceholder
    }

    override val rootView: ViewGroup? get() {
        return bindingOrNull?.root
    }

    // Pops one entry at a time until one remains; for 4 entries that is 3 pops. The first
    // IllegalStateException ends the loop and leaves the rest.
    fun clearStackButFirst() {
        if (shouldCallBeAborted()) {
            return
        }

        var entryCount: Int = fragmentManager.getBackStackEntryCount()
        while (entryCount > 1) {
            try {
                fragmentManager.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                return
            }
            entryCount--
        }
    }

    // The same flag sets both clipping properties of the main frame.
    fun clipChildren(clip: Boolean) {
        binding.mainActivityFrame.clipToPadding = clip
        binding.mainActivityFrame.clipChildren = clip
    }

    // Guide, mutual overlay, portrait crop and checkout pages get black; every other page gets the
    // page background. A color that resolves to null becomes 0.
    override fun getSystemToolbarColor(currentFragment: BaseFragment<*>): Int {
        if (currentFragment is MatchGuideCardFragment || currentFragment is MatchGuideSwipeFragment ||
            currentFragment is MutualOverLay || currentFragment is EditPortraitCropFragment || currentFragment is CheckoutFragment) {
            return android.R.color.black.resToColor(this) ?: 0
        } else {
            return R.color.cc_page_background.resToColor(this) ?: 0
        }
    }

    override fun inflate(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    // The stack is cleared first, so the new MainPagerFragment becomes the only page.
    fun navigateToMain() {
        clearStack()
        beginTransactionTo(MainPagerFragment(), R.id.fragmentPlaceholder)
    }

    // Example: onAvailable at 0 ms and onLost at 400 ms removes the pending runnable and
    // dispatches only false. Two onAvailable calls at 0 and 600 ms dispatch true once, at 1600 ms.
    fun networkChanged(connected: Boolean) {
        if (connected) {
            networkSettleHandler.removeCallbacks(applyNetworkConnected)
            networkSettleHandler.postDelayed(applyNetworkConnected, networkSettleDelayMs)
        } else {
            networkSettleHandler.removeCallbacks(applyNetworkConnected)
            dispatchNetworkChanged(false)
        }
    }

    // Every result clears focus and may update forceCompleteFlow. Code 6000 also marks a modal
    // return and forwards relation actions. The final when then routes by request code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        currentFocus?.clearFocus()

        // Any result that carries data overwrites the flag; a missing extra reads as false and
        // clears it.
        data?.getBooleanExtra("forceCompleteFlow", false)?.let {
            forceCompleteFlow.set(it)
        }
        // A result asking to close profile-related pages pops an open conversation with the normal
        // back handling.
        if (data?.getBooleanExtra("closeProfileRelatedPages", false) == true && currentFragment is ConversationFragment2) {
            onBackPressed()
        }
        if (requestCode == 6000) {
            resumedFromModal.set(true)
            skipReload = true

            // A missing accountId reads as 0, which is turned into null so that fragments receive
            // null rather than 0.
            var selectedAccountId = data?.getLongExtra("accountId", 0)
            selectedAccountId?.let {
                if (it == 0L) selectedAccountId = null
            }
            // Result codes are compared with MatchActions ordinals. For Interest or Message
            // results, a serialized matchNotification is shown as an InterestMutual match
            // notification.
            if (resultCode == MatchActions.Interest.ordinal || resultCode == MatchActions.Message.ordinal) {
                (data?.getSerializableExtra("matchNotification") as? NotificationModel)?.let { notification ->
                    val data = NotificationData().apply {
                        // A null account_id leaves account null; otherwise the account is looked
                        // up in accountStore.
                        account = notification.account_id?.toLong()?.let {
                            AppModule.instance.accountStore.getById(
                                notification.account_id?.toLong() ?: return@let null
                            )
                        }
                        type = NotificationType.InterestMutual
                    }
                    MatchNotifier.showMatchNotification(this, notification, data)
                }
            }
            // A Message result opens messaging through the match page's actions delegate, but only
            // when the pager's current page is a MatchFragment.
            if (resultCode == MatchActions.Message.ordinal) {
                (currentFragment as? MainPagerFragment)?.let { mainPagerFragment ->
                    (mainPagerFragment.current as? MatchFragment)
                }?.actionsDelegate?.onMessage(selectedAccountId)
            }

            // The local copy lets the smart casts below apply to one fixed value.
            val currentFragment = currentFragment
            // On the match page, only the plus-membership flag is taken; its current value is the
            // default, so a missing extra keeps it. Other pages get the result through
            // ICRelationActions.onAction.
            if (currentFragment is MainPagerFragment) {
                val fragment = currentFragment.current
                if (fragment is MatchFragment) {
                    data?.let {
                        MatchFragment.plusMemberShipAlertHasBeenShown = it.getBooleanExtra("hasShownPlusMembership", MatchFragment.plusMemberShipAlertHasBeenShown)
                    }
                } else {
                    (fragment as? ICRelationActions)?.onAction(resultCode, selectedAccountId)
                }
            } else {
                (currentFragment as? ICRelationActions)?.onAction(resultCode, selectedAccountId)
            }
            // Any requested step is routed after the relation handling.
            data?.getStringExtra("navigateToStep")?.let { step ->
                Router.navigateToStep(this, step)
            }
        }
        // This runs for every request code, so a 6000 result also reaches FacebookController
        // through the else branch.
        when (requestCode) {
            // Codes 4002 and 5000 go back to the current fragment. Codes 7000 to 7002 go to Google
            // auth, with the fragment passed as a LoginInterface when it is one.
            4002, 5000 -> currentFragment?.onActivityResult(requestCode, resultCode, data)
            7000, 7001, 7002 ->
                GoogleAuthController.handleActivityResult(this, requestCode, resultCode, data, currentFragment as? LoginInterface)

            else -> FacebookController.handleActivityResult(requestCode, resultCode, data)
        }
    }

    // The pop-up bar is raised above the fragments and padded for the keyboard. An auto-connect
    // message is shown once, because autoConnectType is cleared before the bar appears.
    override fun onAfterViews() {
        binding.popUpBarMain.bringToFront()
        binding.popUpBarMain.applyKeyboardInsetsPadding()
        binding.popUpBarMainMessage.setLetterSpacing(0.1f)
        val autoText = when(SessionController.getInstance().autoConnectType) {
            ConnectionType.Facebook -> R.string.auth___facebook___auto__connected.resToString(this)
            ConnectionType.Google -> R.string.auth___google___auto__connected.resToString(this)
            ConnectionType.Apple -> R.string.auth___apple___auto__connected.resToString(this)
            else -> null
        }
        autoText?.let {
            SessionController.getInstance().autoConnectType = null
            showPopUpBar(it)
        }
    }

    // Back is handled in order: abort check, open dialog, input dialog, fragment and pager page
    // handlers, page-specific skip dialogs, stack pop, and finally pager tab or exit dialog. The
    // first step that consumes it returns.
    override fun onBackPressed() {
        if (shouldCallBeAborted()) {
            return
        }
        if (dismissDialogOnBack()) {
            return
        }
        // While an input dialog shows, back goes no further; it also cancels the full-screen
        // content view if one exists.
        if (CDialogInputSuper.isShowing.get()) {
            fullScreenContentView?.let { fullScreenContentView ->
                fullScreenContentView.cancel(true)
                return
            }
            return
        }

        val currentFragment = currentFragment
        // The top fragment is asked first, then the pager's current page.
        if ((currentFragment as? BaseFragment<*>)?.handlesOnBackPressed() == true) return
        if (((currentFragment as? MainPagerFragment)?.current as? BaseFragment<*>)?.handlesOnBackPressed() == true) return

        when (currentFragment) {
            is WebViewFragment -> {
                // A visible web view that can go back stops the pop here.
                if (currentFragment.isVisible() && currentFragment.canGoBack()) return
            }
            is EditEmailFragment -> {
                // During completion flows, the skip dialog replaces the pop. With a null
                // completeController, no dialog is shown, but back still stops here.
                if (CompleteController.shouldShowSkipDialog(currentFragment, previousFragment)) {
                    this.completeController?.showSkipEmailDialog(this@MainActivity)
                    return
                }
            }
            is EditEmailVerifyFragment -> {
                if (CompleteController.shouldShowSkipDialog(currentFragment, previousFragment)) {
                    this.completeController?.showSkipEmailDialog(this@MainActivity)
                    return
                }
            }
            is EditProfileFragment -> {
                if (CompleteController.shouldShowSkipDialog(currentFragment, previousFragment)) {
                    this.completeController?.showSkipProfileDialog(this@MainActivity)
                    return
                }
            }
        }

        // With more than one entry, the top is popped and the spinner stopped. A pop that throws
        // IllegalStateException is ignored, and back still ends here.
        val backStackEntryCount: Int = fragmentManager.getBackStackEntryCount()
        if (backStackEntryCount > 1) {
            try {
                fragmentManager.popBackStackImmediate()
            } catch (ignored: IllegalStateException) {
            }

            stopProgressSpinner()
            return
        }

        // With one entry left, pager page 0 or a non-pager page (-1) asks to finish the app. Any
        // other page index, such as 2, switches back to the match tab.
        val index: Int = (currentFragment as? MainPagerFragment)?.pageIndex ?: -1

        if (index == -1 || index == 0) {
            CDialogDualOption.showFinishingAppDialog(this)
        } else {
            (this.currentFragment as? MainPagerFragment)?.setSelectedItem(R.id.match)
        }
    }

    // Also called directly by resumeActivityNormally, so the counter counts those calls too.
    override fun onBackStackChanged() {

        showKeyboard(false)
        timesBackStackHasChanged++
        super.onBackStackChanged()


        /*
            The app rater is skipped for edit profile and prefer pages opened from the main pager,
            for a profile opened from a conversation and for the edit images page.
         */
        when (currentFragment) {
            is EditProfileFragment, is PreferFragment -> {
                if (previousFragment !is MainPagerFragment) {
                    currentFragment?.asBaseFragment()?.let { baseFragment ->
                        AppRaterController.showAppRater(baseFragment)
                    }
                }
            }
            is ProfileFragment -> {
                if (previousFragment !is ConversationFragment2) {
                    currentFragment?.asBaseFragment()?.let { profileFragment ->
                        AppRaterController.showAppRater(profileFragment)
                    }
                }
            }
            // A null current fragment also matches this branch and returns through the elvis. Any
            // page type not named above shows the rater.
            !is EditImagesFragment -> {
                AppRaterController.showAppRater(currentFragment?.asBaseFragment() ?: return)
            }
        }

    }

    // Any view given this listener acts as the back button.
    override fun onClick(v: View) {
        onBackPressed()
    }

    // While dependencies are not ready, it only relaunches startup and calls super; no extras are
    // read and no back stack listener is added. Otherwise the extras are read before
    // super.onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {

        if (DependencyController.instance.isNotReady) {
            relaunchStartUpActivity()
            super.onCreate(savedInstanceState)
        } else {
            this.intentAction = intent.action
            if (intent.hasExtra("notificationModel")) {
                this.notificationModel = intent.getSerializableExtra("notificationModel") as NotificationModel
                this.notificationModel?.discardNotification(this)
            }
            // Checked after notificationModel, so a shortcut replaces a notification when both
            // extras are present.
            if (intent.hasExtra("dynamic_shortcut")) {
                this.notificationModel = ShortcutHelper.getShortcut(intent, this)
                this.notificationModel?.discardNotification(this)
            }

            if (intent?.hasExtra("deepLink") == true) {
                this.deepLink = intent.getSerializableExtra("deepLink") as DeepLink
                // The deepLink and Login_type extras are removed, so later reads of this intent do
                // not find them again.
                intent.removeExtra("deepLink")
            }
            if (intent.hasExtra("Login_type")) {
                this.loginType = intent.getSerializableExtra("Login_type") as LoginType
                intent.removeExtra("Login_type")
            }

            fragmentManager.addOnBackStackChangedListener(this)

            // The fetched config is applied once the fetch completes, through
            // refreshRemoteConfig's listener.
            this.refreshRemoteConfig()

            super.onCreate(savedInstanceState)

            setSystemBarAppearance()

            RelationEventPresenter(this).bind()
        }

    }

    // Network change listeners are dropped when the activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        clearOnNetworkChangeListeners()
    }

    // Stores items for the next resume's routing. Unlike onCreate, the deepLink extra is kept on
    // the intent, and neither intentAction nor loginType is updated.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("notificationModel")) {
            CompleteController.setIgnoreNextRun(true)
            this.notificationModel = intent.getSerializableExtra("notificationModel") as NotificationModel
            this.notificationModel?.discardNotification(this)
        }
        if (intent.hasExtra("dynamic_shortcut")) {
            CompleteController.setIgnoreNextRun(true)
            this.notificationModel = ShortcutHelper.getShortcut(intent, this)
            this.notificationModel?.discardNotification(this)
        }
        if (intent.hasExtra("deepLink")) {
            this.deepLink = intent.getSerializableExtra("deepLink") as DeepLink
        }
    }

    // Unregistering also drops any pending connected dispatch and stops the user loop; the badge
    // collector is cancelled so it can be restarted on resume.
    override fun onPause() {
        super.onPause()
        BaseLog.i(TAG, "onPause")
        unregisterNetworkCallback()
        badgeJob?.cancel()
        badgeJob = null
    }

    // Returning from the 6000 modal makes compareAndSet succeed, so the whole block is skipped and
    // neither the flow nor normal resume runs. On any other resume, compareAndSet fails and the
    // block runs.
    override fun onPostResume() {
        super.onPostResume()

        if (forceCompleteFlow.getAndSet(false) || !resumedFromModal.compareAndSet(
                true,
                false
            )
        ) {

            // App resume is tracked only for Resume logins when AppController reports a resume.
            if (loginType == LoginType.Resume && AppController.isAppResume()) {
                BaseTracker.track("app_resume_after_inactive")
            }

            val currentFragment: Fragment? = currentFragment
            // A page already completing steps returns early, keeping the earlier
            // completeController.
            if (currentFragment is BaseFragment<*> && currentFragment.isCompletingSteps) {
                return
            }
            val controller = CompleteController(loginType)

            var completing: Boolean = false

            // For these pages the flow is not run, so completing stays false and the activity
            // resumes normally.
            if (currentFragment is EditProfileFragment && currentFragment.isCompletingSteps
               || currentFragment is EditPortraitCropFragment
               || currentFragment is ConnectionsFragment) {

            } else {
                completing = controller.runFlow(this)
            }

            // Stored even when the flow was not run, until resumeActivityNormally clears it.
            completeController = controller

            if (!completing) {
                resumeActivityNormally()
            }

        }
    }

    // Permission results go on to the current page when it is a BaseFragment.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val currentFragment: BaseFragment<*>? = currentFragment as? BaseFragment<*>
        currentFragment?.onPermissionsResult(requestCode, permissions, grantResults)
    }

    // Each resume sets the billing listener, passes skipReload on, hides the action bar and
    // restarts the network and badge subscriptions.
    override fun onResume() {
        super.onResume()

        //Pass the activity to the BillingClientLifecycle
        billingClientLifecycle.setPurchaseListener(this)
        billingClientLifecycle.showPendingPaymentMessages(this)

        (currentFragment as? BaseFragment<*>)?.skipReloadOnResume = skipReload
        skipReload = false

        supportActionBar?.hide()

        this.registerNetworkCallback()
        // The previous collector is cancelled first, so badges are never collected twice.
        badgeJob?.cancel()
        badgeJob = lifecycleScope.launch {
            UserStore.getInstance().badgeStream.collect { badges ->
                onBadgesChanged(badges)
            }
        }
        // This job is not stored, so a pause within 500 ms does not stop the ad load;
        // lifecycleScope cancels it only on destroy.
        lifecycleScope.launch {
            delay(500L)
            loadAdMob()
        }
    }

    // Stores the last login time as a DateTime string, shows the main pager when there is no
    // fragment and no back stack, and reruns the back stack handling for the visible page.
    override fun resumeActivityNormally() {
        val now = DateTime()
        Cache.store("user_", "Last_login_date", now.toString())

        completeController = null
        if (this.currentFragment == null && fragmentManager.getBackStackEntryCount() == 0) {
            this.navigateToMain()
        }
        onBackStackChanged()

        // The pending items are routed on a later main-thread message, not inside this call.
        binding.fragmentPlaceholder.post {
            handlePendingResumeIntents()
        }
        loginType = LoginType.Resume
    }

    // A null color leaves the frame background unchanged.
    override fun setSystemToolbarColor(color: Int?) {
        if (color != null) {
            binding.mainActivityFrame.setBackgroundColor(color)
        }
    }

    // Each call makes a new callback and overwrites the field, so unregisterNetworkCallback
    // removes the latest one. Both events go through networkChanged.
    private fun registerNetworkCallback() {
        this.connectivityListener = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkChanged(true)
            }

            override fun onLost(network: Network) {
                networkChanged(false)
            }
        }
        NetworkCallback.registerNetworkCallback(getApplicationContext(), connectivityListener!!)
    }

    // The listener is bound to this activity, and the config is activated only after a successful
    // fetch.
    private fun refreshRemoteConfig() {
        // Fetch remote config and activate it once the fetch succeeded
        val instance = FirebaseRemoteConfig.getInstance()
        instance.fetch().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                instance.activate()
            }
        }
    }

    // Each pending item is routed once and then cleared, in order: notification, deep link, intent
    // action. Actions match case-insensitively, so "MATCH" opens the match page. The profile
    // action passes the stored user's account id and tx_unmatch.
    private fun handlePendingResumeIntents() {
        this.notificationModel?.let {
            Router.handleNotification(this, it)
            this.notificationModel = null
        }
        this.deepLink?.let {
            Router.handleDeepLink(this, it)
            deepLink = null
        }
        if ("match".equals(this.intentAction, true)) {
            Router.navigateToMatch(this)
            this.intentAction = null
        } else if ("search".equals(this.intentAction, true)) {
            Router.navigateToSearch(this)
            this.intentAction = null
        } else if ("profile".equals(this.intentAction, true)) {
            val accountId = UserStore.getInstance().user?.account?.id
            val unMatch = UserStore.getInstance().user?.account?.relation?.tx_unmatch
            Router.navigateToProfile(this, accountId, unMatch)
            this.intentAction = null
        }
    }

    // The bar's height is animated twice: the first animator grows it from 0 to H, and the second
    // shrinks it back after 3000 ms. H is the dimension plus the bar's bottom padding, so 40 px
    // plus 8 px padding gives 0 to 48, then 48 to 0. The set applies 300 ms to each.
    private fun showPopUpBar(text: String) {

        val popUpBar = binding.popUpBarMain

        binding.popUpBarMainMessage.setText(text)

        val barMarginBottom: Int = getResources().getDimensionPixelSize(R.dimen.dc_no_internet_notification_height)
        val hideValues = intArrayOf(0, 0)
        val showValues = intArrayOf(0, 0)

        showValues[0] = barMarginBottom + popUpBar.getPaddingBottom()
        hideValues[1] = showValues[0]

        val hidePop = ValueAnimator.ofInt(*hideValues)
        hidePop.addUpdateListener { animator ->
            val layoutParams = popUpBar.layoutParams
            layoutParams.height = animator.animatedValue as Int
            popUpBar.layoutParams = layoutParams
        }

        val showPop = ValueAnimator.ofInt(*showValues)
        showPop.setStartDelay(3000L)
        showPop.addUpdateListener { animator ->
            val layoutParams = popUpBar.layoutParams
            layoutParams.height = animator.animatedValue as Int
            popUpBar.layoutParams = layoutParams
        }

        val animation = AnimatorSet()
        animation.playSequentially(*arrayOf<ValueAnimator>(hidePop, showPop))
        animation.setInterpolator(FastOutSlowInInterpolator())
        animation.setDuration(300L)
        animation.start()

    }

    // Also drops any delayed connected dispatch. The field keeps the last callback.
    private fun unregisterNetworkCallback() {
        networkSettleHandler.removeCallbacks(applyNetworkConnected)
        if (connectivityListener != null) {
            NetworkCallback.unregisterNetworkCallback(getApplicationContext(), connectivityListener!!)
        }
        SessionController.getInstance().stopUserLoop()
    }

    // The launcher badge shows UserStore's limited total. A ShortcutBadgeException is ignored, and
    // any other exception goes to ErrorUtility.
    private fun updateAppIcon() {
        val counter = UserStore.getInstance().badges.totalCountLimited
        try {
            ShortcutBadger.applyCountOrThrow(applicationContext, counter)
        } catch (e: ShortcutBadgeException) {
        } catch (e: java.lang.Exception) {
            ErrorUtility.handleFailure(e)
        }
    }

    companion object

}
