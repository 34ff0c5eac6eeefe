/*
 * Runs the fragment navigation for an activity: fragments are added or replaced in a placeholder
 * container, and each back-stack entry is named with the fragment's tag, which is its class
 * string. getCurrentFragment and getPreviousFragment rely on that naming to find the top fragments
 * by tag. onBackStackChanged then updates the toolbar colour and visibility hints for the new top.
 * The activity also receives Play Billing purchase updates and finishes them through
 * BillingController, and it keeps a map of network listeners keyed by UUID.
 */
package com.main.activities

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.activities.signup.SignUpActivity
import com.main.controllers.BillingController
import com.main.controllers.billing.responseName
import com.main.controllers.sync.PrefetchController
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.tracking.BaseTracker
import com.main.extensions.BuildConfigExt
import com.main.pages.BaseFragment
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.util.CheckoutDialogs
import com.main.views.htmlview.HtmlViewFragment
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID

abstract class BaseFragmentActivity<BINDING_CLASS : ViewBinding> : BaseActivity<BINDING_CLASS>(),
    FragmentManager.OnBackStackChangedListener, PurchasesUpdatedListener {

    /**
     * Keyed by the id that addOnNetworkChangeListener returns; registering again with the same id
     * replaces the earlier listener.
     */
    val networkChangeListeners = HashMap<UUID, (isConnected: Boolean) -> Unit>()

    val fragmentManager: FragmentManager = supportFragmentManager

    fun addOnNetworkChangeListener(
        overrideId: UUID?,
        listener: (connected: Boolean) -> Unit,
    ): UUID {
        // without an explicit id, derive one from the time, the calling method and a random part
        val id = overrideId ?: UUID.nameUUIDFromBytes(run {
            // The random part keeps calls in the same millisecond from the same frame apart.
            val time = System.currentTimeMillis()
            // getOrNull gives null when the stack trace is shorter than four frames, and the key
            // then falls back to time and nonce only.
            val frame = Thread.currentThread().stackTrace.getOrNull(3)
            val nonce = UUID.randomUUID()
            // For example "123:Foo/bar:<nonce>" is hashed by nameUUIDFromBytes into a name-based
            // UUID.
            frame?.let { "$time:${it.className}/${it.methodName}:$nonce" } ?: "$time:$nonce"
        }.toByteArray())
        networkChangeListeners[id] = listener
        return id
    }

    /**
     * The early returns are checked before anything is committed: the debug menu outside test
     * builds, a fragment already added, a finishing activity, and a fragment of the same class as
     * the top one.
     */
    open fun beginTransactionTo(fragment: BaseFragment<*>?, fragmentPlaceholder: Int = R.id.fragmentPlaceholder) {
        if (fragment is DebugMenuFragment && BuildConfigExt.isNotTest) {
            return
        }
        // FragmentManager rejects adding the same instance twice, so this case ends here as a
        // no-op.
        if (fragment?.isAdded == true) {
            return
        }
        if (shouldCallBeAborted()) {
            return
        }
        val currentFragment = getCurrentFragment()
        // A null fragment over an empty container also passes this check, because both classes are
        // null.
        if (currentFragment?.javaClass == fragment?.javaClass) {
            val current = getCurrentFragment() as? ConversationFragment2
            // don't replace fragment, if conversation with account is already opened
            if (current != null && fragment is ConversationFragment2) {
                // The same conversation stays open; a conversation with another account falls
                // through and is added on top.
                if (current.accountId == fragment.accountId) return
            } else if (getCurrentFragment() is MainPagerFragment && this is MainActivity) {
                // don't replace MainPagerFragment with itself, just forward user to first tab
                (getCurrentFragment() as? MainPagerFragment)?.selectPage(pageIndex = 0, scrollContents = false)
                stopProgressSpinner()
                return
            }
        }
        // The spinner starts only once the early returns above are passed.
        if (fragment !is CheckoutFragment && fragment !is MainPagerFragment) runOnUiThread { startProgressSpinner() }
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Html pages are layered over the current fragment, so popping returns to it; the vertical
        // slide animations apply only in SignUpActivity.
        if (fragment is HtmlViewFragment) {
            if (this is SignUpActivity) {
                fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_bottom,
                    R.anim.exit_to_top,
                    R.anim.enter_from_top,
                    R.anim.exit_to_bottom
                )
            }
            fragmentTransaction.add(fragmentPlaceholder, fragment, HtmlViewFragment::class.java.toString())
            fragmentTransaction.addToBackStack(fragment.tag)
            // commitAllowingStateLoss also commits after state is saved, but then the change may
            // not survive recreation.
            fragmentTransaction.commitAllowingStateLoss()
        } else if (fragment is PreferFragment) {
            // replace removes what is in the container; popping this entry restores it.
            fragmentTransaction.replace(fragmentPlaceholder, fragment, fragment::class.java.toString())
            fragmentTransaction.addToBackStack(fragment.tag)
            fragmentTransaction.commitAllowingStateLoss()
        } else fragment?.let {
            // The tag is the class string, such as "class com.main.pages.X"; navigateBackTo looks
            // entries up by the same string.
            fragmentTransaction.add(fragmentPlaceholder, it, it.javaClass.toString())
            fragmentTransaction.addToBackStack(it.tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    fun clearOnNetworkChangeListeners() {
        networkChangeListeners.clear()
    }

    fun clearStack() {
        if (shouldCallBeAborted()) {
            return
        }
        try {
            // A null name with INCLUSIVE pops every entry. The IllegalStateException that
            // popBackStackImmediate throws once state is saved is ignored, and the stack then
            // stays as it is.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * The JVM names keep these getters from clashing with the getCurrentFragment() and
     * getPreviousFragment() methods below.
     */
    @get:JvmName("currentFragmentOrNull") val currentFragment: Fragment? get() = getCurrentFragment()
    @get:JvmName("previousFragmentOrNull") val previousFragment: Fragment? get() = getPreviousFragment()

    fun getCurrentFragment(): Fragment? {
        val count = fragmentManager.backStackEntryCount
        // With no entries, the fragment is the one placed in the container without a back-stack
        // entry.
        if (count == 0) {
            return fragmentManager.findFragmentById(R.id.fragmentPlaceholder)
        }
        return fragmentManager.findFragmentByTag(
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
        )
    }

    fun <T : Class<*>> getLastFragment(fragment: T): Fragment? {
        // Only an exact class matches, not a subclass; the first match in the manager's list is
        // returned.
        return fragmentManager.fragments.firstOrNull { it::class.java == fragment }
    }

    fun getPreviousFragment(): Fragment? {
        val count = fragmentManager.backStackEntryCount
        // One or zero entries means there is nothing under the top.
        if (count < 2) {
            return null
        }
        return fragmentManager.findFragmentByTag(
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 2).name
        )
    }

    @ColorInt
    open fun getSystemToolbarColor(currentFragment: BaseFragment<*>): Int {
        // 0 is used when resToColor gives null.
        return R.color.cc_page_background.resToColor(this) ?: 0
    }

    open fun getSystemToolbarHeight(): Int? {
        // The height is the fullscreen container minus the fragment container, for example 1920 −
        // 1840 = 80. It is null if either view is null.
        return fragmentPlaceholder?.let { placeholder ->
            fullscreenFragmentPlaceholder?.run { height - placeholder.height }
        }
    }

    fun <T : BaseFragment<*>> navigateBackTo(fragmentClass: Class<T>, inclusive: Boolean = false): T? {
        val fragmentName = fragmentClass.toString()
        // popBackStack only queues the pop; the lookup below runs before the queue is executed.
        fragmentManager.popBackStack(
            fragmentName,
            if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
        )
        return fragmentManager.findFragmentByTag(fragmentName) as? T
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackStackChanged() {
        val currentFragment = getCurrentFragment()
        // The cast is repeated because the smart cast does not carry over from the safe call.
        if ((currentFragment as? BaseFragment<*>)?.shouldChangeSystemToolbarColor == true) {
            setSystemToolbarColor(getSystemToolbarColor(currentFragment as BaseFragment<*>))
        }
        // Only the top fragment gets a true hint.
        fragmentManager.fragments.forEach { it?.userVisibleHint = it == currentFragment }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d("BaseFragmentActivity", "onPurchasesUpdated " + billingResult.responseName)
        val currentFragment = getCurrentFragment() as? CheckoutFragment
        // Tracking happens only while checkout is on top.
        if (currentFragment != null) BaseTracker.trackBillingPurchased(billingResult.responseName)
        // Any non-OK code, or a missing list, turns off checkout loading and shows the error
        // dialog.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            currentFragment?.run {
                setLoading(false)
                CheckoutDialogs.onPurchasesUpdatedError(this@BaseFragmentActivity, billingResult)
            }
            return
        }
        val billingClient = billingClientLifecycle.billingClient
            ?: return
        // The type is read once, so all purchases in this update share it.
        val billingType = BillingController.getBillingType()
        purchases.forEach { purchase ->
            GlobalScope.launch {
                if (billingType == "boost") {
                    BillingController.consumePurchase(billingClient, purchase)
                } else {
                    BillingController.acknowledgePurchase(billingClient, purchase)
                }
            }
            BillingController.paymentCompleted(this, purchase, billingType)
        }
    }

    override fun onResume() {
        super.onResume()
        // Prefetching starts only in these two activities.
        if (this is MainActivity || this is ModalActivity) {
            PrefetchController.start(this)
        }
    }

    fun removeOnNetworkChangeListener(uuid: UUID): Boolean {
        // True only if an entry with that id existed.
        return networkChangeListeners.remove(uuid) != null
    }

    open fun resumeActivityNormally() {}

    open fun setSystemToolbarColor(@ColorInt color: Int?) {}

    fun shouldCallBeAborted(): Boolean {
        // Once this is true, navigation calls here return without touching fragments.
        return isFinishing || isDestroyed
    }

    companion object
}
