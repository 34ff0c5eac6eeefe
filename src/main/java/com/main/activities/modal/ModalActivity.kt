/*
 * Shows fragments in a sliding modal sheet over a dimmed background and hands a result back to the
 * screen below when it closes. onCreate reads the account, pager index and flags from the intent.
 * The first onResume fades the dim background in and then opens the profile. close() slides the
 * sheet away, fades the dim and writes the collected state into closingIntent before finishing.
 * The dim background's alpha is the shared state: 0 means not yet shown, 1 means fully shown, and
 * close only runs at 1. A network callback is registered in onResume and dropped in onPause.
 */
package com.main.activities.modal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.controllers.AppController
import com.main.controllers.AppRaterController
import com.main.controllers.SessionController
import com.main.controllers.UserNotifier
import com.main.controllers.account.complete.CompleteController
import com.main.controllers.dependency.DependencyController
import com.main.databinding.ActivityModalBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.NetworkCallback
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.LoginType
import com.main.extensions.BuildConfigExt
import com.main.extensions.android.content.setSystemBarAppearance
import com.main.extensions.android.view.BarForeground
import com.main.pages.BaseFragment
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.webview.WebViewFragment
import com.main.services.notifications.models.NotificationModel
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import unnamed.CreateConversationNotificationToShowUseCaseCase
import com.jakewharton.rxbinding4.view.layoutChanges
import androidx.lifecycle.Lifecycle

class ModalActivity : BaseFragmentActivity<ActivityModalBinding>() {

    /**
     * Passed to setResult when the close animation ends; stays 0 unless setResultCode is called.
     */
    private var resultCode: Int = 0
    /**
     * Null when the intent has no accountId extra or it is 0, which is then read as no account.
     */
    var accountId: Long? = null
        private set
    /**
     * Set to true once a ProfileFragment is in the placeholder; nothing shown here resets it.
     * While false, a collapsed panel is pushed back to expanded.
     */
    var dragToCloseIsEnabled: Boolean = false
    var previousActivityFragment: String? = null
        private set
    private var pagerIndex = 0
    private var previewMode = false
    var plusMemberShipAlertHasBeenShown = false

    private var connectivityListener: ConnectivityManager.NetworkCallback? = null

    private val closingIntent = Intent()
    /**
     * If set, its notification goes into the closing intent under matchNotification, unless
     * matchNotificationOnClose overwrites that same key.
     */
    private var notificationToShow: CreateConversationNotificationToShowUseCaseCase? = null
    private var matchNotificationOnClose: NotificationModel? = null
    /**
     * Set by onPostResume when the complete flow is due before the fade-in has finished; the
     * fade-in's end action then calls close(true).
     */
    private var forceCompleteOnFadeIn = false

    /** A match made in this modal is shown by the screen below it once the modal has closed. */
    fun showMatchNotificationOnClose(match: Pair<NotificationModel, *>?) {
        // Only the pair's first element is kept, and a null pair leaves any earlier value in
        // place.
        match?.let { matchNotificationOnClose = it.first }
    }


    companion object {}

    override fun inflate(layoutInflater: LayoutInflater) = ActivityModalBinding.inflate(layoutInflater)

    override val rootView: ViewGroup? get() = bindingOrNull?.clippingView

    override val fragmentPlaceholder: ViewGroup? get() = bindingOrNull?.fragmentPlaceholder

    override val fullscreenFragmentPlaceholder: ViewGroup? get() = bindingOrNull?.fullScreenFragmentPlaceholder

    /**
     * Will override status bar color depending on currentFragment
     */
    override fun getSystemToolbarColor(currentFragment: BaseFragment<*>): Int {
        if (currentFragment is CheckoutFragment) {

            // Checkout gets a black bar and every other fragment a transparent one; a null color
            // resolves to 0.
            return android.R.color.black.resToColor(this) ?: 0
        }

        return android.R.color.transparent.resToColor(this) ?: 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarAppearance(BarForeground.LIGHT)
        // Top padding equal to the status bar height keeps the sheet's content below the status
        // bar.
        binding.slidingLayout.setPadding(0, statusBarHeight, 0, 0)

        previousActivityFragment = intent.getStringExtra("prevFragment")

        val intentAccountId = intent.getLongExtra("accountId", 0)
        pagerIndex = intent.getIntExtra("portraitPagerIndex", 0)
        plusMemberShipAlertHasBeenShown = intent.getBooleanExtra("hasShownPlusMembership", false)
        previewMode = intent.getBooleanExtra("previewMode", false)

        accountId = if (intentAccountId != 0L) intentAccountId else null

        // add onBackStackChangedListener so that we know when a user goes back to the previous fragment
        fragmentManager.addOnBackStackChangedListener(this)


    }

    override fun onAfterViews() {

        // Swipe down to close
        binding.slidingLayout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Example: with drag-to-close on, an offset of 0.5 closes the modal, while 0.7
                // does not. The listener removes itself first, so later slide callbacks during the
                // close don't call close() again.
                if (dragToCloseIsEnabled && slideOffset < 0.6f) {
                    binding.slidingLayout.removePanelSlideListener(this)
                    close()
                }
            }

            override fun onPanelStateChanged(
                panel: View?, previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState,
            ) {
                // Snaps a collapse back to expanded so the sheet can't be dragged away before a
                // profile is showing.
                if (!dragToCloseIsEnabled && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                }
            }
        })

        // Pass the dim background's bottom padding on to the current fragment
        binding.dimBackgroundView.layoutChanges().compose(bindToLifecycle())
            .doOnNext {
                currentFragment?.asBaseFragment()?.onKeyboardAnimationEnd(binding.dimBackgroundView.paddingBottom)
            }
            .subscribe({ }, { })

    }

    override fun onResume() {
        super.onResume()
        billingClientLifecycle.purchaseListener = this

        registerNetworkCallback()

        supportActionBar?.hide()

        // Only fully transparent before the first fade-in, so later resumes don't reopen the
        // profile.
        if (binding.dimBackgroundView.alpha == 0f) {
            binding.dimBackgroundView.animate()?.alpha(1f)?.setDuration(300)
                ?.withEndAction {
                    // beginTransactionTo ignores the profile if it is already added.
                    if(this.accountId != null) navigateToProfile(accountId!!, pagerIndex, plusMemberShipAlertHasBeenShown)
                    // close(true) passes its alpha check here because the fade-in has just reached
                    // 1.
                    if (forceCompleteOnFadeIn) close(true)
                }?.start()
        }

    }

    override fun setOrientation() {}

    override fun onPause() {
        super.onPause()
        BaseLog.i(TAG, "onPause")
        unregisterNetworkCallback()
    }

    override fun onBackStackChanged() {
        showKeyboard(false)

        // The fragment in the placeholder decides the drag target; a null scrollableContent
        // disables sliding entirely.
        supportFragmentManager.findFragmentById(R.id.fragmentPlaceholder)?.asBaseFragment()?.let {
            if (it is ProfileFragment) {
                dragToCloseIsEnabled = true
            }
            setScrollableView(it.scrollableContent)
        }

        super.onBackStackChanged()

        // The app rater is skipped on EditImagesFragment. On a profile it shows only when a
        // previous fragment exists and that fragment is not a conversation.
        if (
            (currentFragment !is ProfileFragment || (previousFragment != null && previousFragment !is ConversationFragment2))
            && currentFragment !is EditImagesFragment) {
            currentFragment?.asBaseFragment()?.let { AppRaterController.showAppRater(it) }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Nothing below runs until dependencies are ready.
        if (DependencyController.instance.isNotReady) return

        if (AppController.isAppResume()) {
            BaseTracker.track("app_resume_after_inactive")
        }

        if (CompleteController(LoginType.Resume).shouldShowComplete()) {
            // If the modal is already fully shown, it closes at once with the complete flow;
            // otherwise the close is deferred to the end of the fade-in.
            if (binding.dimBackgroundView.alpha == 1f) close(true) else forceCompleteOnFadeIn = true
        }
    }

    override fun onBackPressed() {
        // Back handling runs in order: aborted call or open dialog, then fragment-handled back,
        // then web history, then the back stack, then the pager, then close.
        if (shouldCallBeAborted() || dismissDialogOnBack()) return

        val fragment = currentFragment

        //Prioritize leaf page first, page handles its own leaf page too
        if ((fragment as? BaseFragment<*>)?.handlesOnBackPressed() == true
            || ((fragment as? MainPagerFragment)?.current as? BaseFragment<*>)?.handlesOnBackPressed() == true) {
            return
        }

        //Web views can go back from page to page, only if they are visible
        (fragment as? WebViewFragment)?.let {
            // Only a visible web view with history consumes the back press.
            if (it.isVisible && it.canGoBack()) return
        }

        // Pop fragment if we have 2 or more fragments in stack
        if (fragmentManager.backStackEntryCount > 1) {
            try {
                fragmentManager.popBackStackImmediate()
            } catch (e: IllegalStateException) {}
            stopProgressSpinner()
            return
        }

        //Flip main pager to home page, and then exit
        val pageIndex = (fragment as? MainPagerFragment)?.pageIndex ?: -1

        if (pageIndex == -1 || pageIndex == 0) {
            close()
            return
        }

        (currentFragment as? MainPagerFragment)?.selectedItem = R.id.match
    }

    override fun beginTransactionTo(fragment: BaseFragment<*>?, fragmentPlaceholder: Int) {
        // Silently skips the debug menu outside test builds, fragments already added and aborted
        // calls. It always adds to R.id.fragmentPlaceholder, named by the class string.
        if ((fragment is DebugMenuFragment && BuildConfigExt.isNotTest) ||
            (fragment != null && fragment.isAdded) ||
            shouldCallBeAborted()) {
            return
        }
        val manager = fragmentManager
        val fragmentTransaction = manager.beginTransaction()

        fragment?.let {
            fragmentTransaction.add(R.id.fragmentPlaceholder, it, it::class.java.toString())
            fragmentTransaction.addToBackStack(it.tag)
            // Allowing state loss lets the commit go through even after the activity state was
            // saved, for example from the fade-in end action.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    fun close(forceCompleteFlow: Boolean = false, navigateToStep: String? = null, closeProfileRelatedPages: Boolean = false) {
        // Ignored unless the dim is fully opaque, so calls during the fade-in or during a close
        // already running do nothing.
        if (binding.dimBackgroundView.alpha != 1f) return

        AnimatorSet().apply {
            val backgroundDissolveAnimator = ObjectAnimator.ofFloat(binding.dimBackgroundView, View.ALPHA, 0f).apply {
                startDelay = 100
            }
            // Moving the sheet down by its own height takes it fully off screen. Both animators
            // run for 300 ms, and the dim starts 100 ms late.
            val removeModalAnimator = ObjectAnimator.ofFloat(binding.clippingView, View.TRANSLATION_Y, binding.clippingView.height.toFloat())
            playTogether(backgroundDissolveAnimator, removeModalAnimator)
            duration = 300
            interpolator = FastOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }

                override fun onAnimationEnd(animation: Animator) {
                    // Extras are written at the end of the animation, so values set during the
                    // close are still included.
                    closingIntent.putExtra("accountId", accountId)
                    closingIntent.putExtra("hasShownPlusMembership", plusMemberShipAlertHasBeenShown)
                    closingIntent.putExtra("forceCompleteFlow", forceCompleteFlow)
                    closingIntent.putExtra("closeProfileRelatedPages", closeProfileRelatedPages)
                    closingIntent.putExtra("navigateToStep", navigateToStep)

                    notificationToShow?.let {
                        closingIntent.putExtra("matchNotification", it.notification as NotificationModel)
                    }
                    // Uses the same key as above, so a match set through
                    // showMatchNotificationOnClose takes priority.
                    matchNotificationOnClose?.let { closingIntent.putExtra("matchNotification", it) }

                    setResult(resultCode, closingIntent)
                    finishAfterTransition()
                    // Suppresses the window transition, since the slide has already played.
                    overridePendingTransition(0,0)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    fun setClosingPagerIndex(pagerIndex: Int) {
        // Written straight into closingIntent, where it sits beside the extras added on close.
        closingIntent.putExtra("portraitPagerIndex", pagerIndex)
    }

    fun setModalTouchEnabled(isEnabled: Boolean) {
        binding.slidingLayout.isTouchEnabled = isEnabled
    }

    fun navigateToProfile(accountId: Long, pagerIndex: Int, plusMemberShipAlertHasBeenShown: Boolean) {
        beginTransactionTo(ProfileFragment.create(accountId, pagerIndex, previewMode, plusMemberShipAlertHasBeenShown))
    }

    fun setScrollableView(view: View?) {
        view?.let {
            binding.slidingLayout.setScrollableView(it)
            binding.slidingLayout.isEnabled = true
            binding.slidingLayout.setDragView(binding.dummyView)
            binding.dummyView.isClickable = false
        } ?: run {
            binding.slidingLayout.isEnabled = false
            binding.dummyView.isClickable = true
        }
    }

    fun setResultCode(resultCode: Int) {
        this.resultCode = resultCode
    }

    private fun registerNetworkCallback() {
        // A new callback is made on every resume and replaces the previous reference, which
        // onPause has already unregistered.
        connectivityListener = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkChanged(true)
            }
            override fun onLost(network: Network) {
                networkChanged(false)
            }
        }
        NetworkCallback.registerNetworkCallback(applicationContext, connectivityListener!!)
    }

    private fun unregisterNetworkCallback() {
        connectivityListener?.let { NetworkCallback.unregisterNetworkCallback(applicationContext, it) }
        // Leaving the screen also stops the session user loop; it restarts only when
        // networkChanged(true) is called.
        SessionController.getInstance().stopUserLoop()
    }

    fun networkChanged(isAvailable: Boolean) {
        // Listeners run on the UI thread, and any that returns Lifecycle.State.DESTROYED is
        // removed. The session-loop branch below runs right away on the calling thread.
        runOnUiThread {
            networkChangeListeners.forEach {
                if((it.value(isAvailable) as Any?) == Lifecycle.State.DESTROYED) {
                    networkChangeListeners.remove(it.key)
                }
            }
        }
        if (isAvailable) {
            BaseLog.d("*** Network", "Connection established")
            UserNotifier.cancelOfflineToast()
            SessionController.getInstance().startUserLoop()
        } else {
            BaseLog.d("*** Network", "Connection lost")
            SessionController.getInstance().stopUserLoop()
        }
    }

}
