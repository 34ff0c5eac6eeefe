/*
 * Routes an incoming app link URI to the screen it names. After dependencies are set up in a
 * coroutine, the URI path is split into segments and matched. Account-bound links restart
 * StartUpActivity in a fresh task, carrying a DeepLink extra. Support, policy and password-reset
 * pages open as fragments in this activity. Email verify and unsubscribe links pass their query
 * codes to EmailController. Most handled paths are then tracked as "applink" events.
 */
package com.main.activities.applink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.applink.pages.email.EmailController
import com.main.activities.applink.pages.resetpassword.ResetPasswordFragment
import com.main.activities.startup.StartUpActivity
import com.main.controllers.account.complete.CompleteController
import com.main.controllers.dependency.DependencyController
import com.main.databinding.ActivityAppLinkBinding
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.DeepLinkType
import com.main.enums.SupportPage
import com.main.models.DeepLink
import com.main.pages.BaseFragment
import com.main.pages.support.contactus.ContactUsFragment
import com.main.pages.support.faq.FaqFragment
import com.main.stores.UserStore
import com.main.views.htmlview.HtmlViewFragment
import kotlinx.coroutines.launch

class AppLinkActivity : BaseFragmentActivity<ActivityAppLinkBinding>() {

    //region VARIABLES
    override val fragmentPlaceholder: ViewGroup?
        get() = bindingOrNull?.fragmentPlaceholder

    override val rootView: ViewGroup?
        get() = bindingOrNull?.root

    override fun inflate(layoutInflater: LayoutInflater) =
        ActivityAppLinkBinding.inflate(layoutInflater)
    //endregion

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate inflates any views, so it takes effect
        // only when this activity starts its own task.
        if (isTaskRoot)
            this.setTheme(R.style.StartUp)

        super.onCreate(savedInstanceState)
        CompleteController.setIgnoreNextRun(true)

        // handleAppLink runs only after setupEverything returns, so every handler can rely on
        // stores such as UserStore being ready; the coroutine is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            DependencyController.instance.setupEverything(this@AppLinkActivity)
            handleAppLink(intent.data)
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing zero for both animations turns off the transition when this activity leaves the
        // foreground.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.hide()
    }

    override fun onBackPressed() {
        // The last fragment is never popped alone; leaving it closes the activity and removes its
        // task, so no empty screen is left behind.
        if (supportFragmentManager.backStackEntryCount > 1)
            super.onBackPressed()
        else finishAndRemoveTask()
    }
    //endregion

    //region SETUP
    private fun handleAppLink(uri: Uri?) {
        if (uri == null) {
            handleUnsupportedLink()
            return
        }
        // Empty segments from leading, trailing or doubled slashes are dropped, so
        // "/applink//setting/membership/" becomes ["applink", "setting", "membership"].
        val path = uri.path?.split("/".toRegex())?.filter{ it.isNotBlank() }
        if (path == null) {
            handleUnsupportedLink()
            return
        }
        when (path.firstOrNull()) {
            "applink" -> {
                when (path.getOrNull(1)) {
                    "login" -> handleDeepLink(DeepLinkType.Login, loginRequired = false)
                    "messages" -> handleDeepLink(DeepLinkType.Messages, loginRequired = true)
                    "prefer" -> handleDeepLink(DeepLinkType.Prefer, loginRequired = true)
                    "match" -> handleDeepLink(DeepLinkType.Match, loginRequired = true)
                    "likes" -> handleDeepLink(DeepLinkType.Likes, loginRequired = true)
                    "feed" -> handleDeepLink(DeepLinkType.Feed, loginRequired = true)
                    "search" -> handleDeepLink(DeepLinkType.Search, loginRequired = true)
                    "signup" -> handleDeepLink(DeepLinkType.SignUp, loginRequired = false)
                    "edit" -> handleDeepLink(DeepLinkType.Edit, loginRequired = true)
                    "setting" -> {
                        if (path.getOrNull(2) == "membership")
                            handleDeepLink(DeepLinkType.Membership, loginRequired = true)
                        else handleDeepLink(DeepLinkType.Settings, loginRequired = true)
                    }
                    "reset-password" -> handleResetPassword(uri)
                    "rules" -> handleHtmlView(SupportPage.Terms)
                    "safety" -> handleHtmlView(SupportPage.Safety)
                    "privacy-policy" -> handleHtmlView(SupportPage.Privacy)
                    "contact" -> handleContact()
                    "faq" -> handleFaq()
                    "verify" -> handleVerifyEmail(uri)
                    "unsubscribe" -> handleUnsubscribeEmail(uri)
                    "profile" -> {
                        // The account id is taken as the last segment: "/applink/profile/123"
                        // gives "123", while "/applink/profile" gives "profile", which fails the
                        // digit check and is handled as unsupported.
                        val id = path.lastOrNull()
                        if (id?.let{ TextUtils.isDigitsOnly(it) } == true) {
                            handleProfile(id)
                            BaseTracker.track(
                                "applink",
                                "path" to "/${path.getOrNull(1) ?: "profile"}"
                            )
                            // Returning here skips the shared tracking below, so a profile link is
                            // tracked as "/profile" without its id.
                            return
                        } else handleUnsupportedLink()
                    }
                    else -> handleUnsupportedLink()
                }
            }
            else -> {
                // Links outside "applink" return before tracking, whereas an unknown second
                // segment still reaches the tracking line.
                handleUnsupportedLink()
                return
            }
        }
        // Drops the first segment; coerceAtMost keeps the start index within range. ["applink",
        // "setting", "membership"] is tracked as "/setting/membership".
        BaseTracker.track("applink", "path" to "/${path.subList(1.coerceAtMost(path.size), path.size).joinToString("/")}")
    }

    private fun handleContact() {
        navigateTo(ContactUsFragment())
    }

    private fun handleDeepLink(deepLinkType: DeepLinkType, loginRequired: Boolean) {
        // The link is forwarded when the login state matches what the link needs. A logged-in user
        // opening "messages" or a logged-out user opening "signup" both pass; the opposite pairs
        // fall to the branches below.
        if (loginRequired == UserStore.instance.hasUser) {
            val intent = Intent(this, StartUpActivity::class.java)
            intent.putExtra("deepLink", DeepLink(deepLinkType))
            // NEW_TASK with CLEAR_TASK makes StartUpActivity the only activity in a new task, and
            // the inclusive pop clears this activity's fragments first.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else if (StartUpActivity.isActive != false) {
            val intent = Intent(this, StartUpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else finish()
    }

    private fun handleFaq() {
        navigateTo(FaqFragment())
    }

    private fun handleHtmlView(page: SupportPage) {
        navigateTo(HtmlViewFragment.create(page))
    }

    private fun handleProfile(accountIdString: String?) {
        // A logged-in user receives the id as a String inside the DeepLink, while a logged-out
        // user gets it as a Long under "preview_account_id".
        if (UserStore.instance.hasUser) {
            if (accountIdString != null) {
                accountIdString.toLong()
                val intent = Intent(this, StartUpActivity::class.java)
                intent.putExtra("deepLink", DeepLink(DeepLinkType.Profile, accountIdString))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        } else if (StartUpActivity.isActive != false) {
            val intent = Intent(this, StartUpActivity::class.java)
            val accountId = accountIdString?.toLong()
            intent.putExtra("preview_account_id", accountId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else finish()
    }

    private fun handleResetPassword(uri: Uri) {
        val code = uri.getQueryParameter("code")
        val fragment = ResetPasswordFragment()
        // A missing code query parameter is passed on as an empty string.
        fragment.setCode(code ?: "")
        navigateTo(fragment)
    }

    private fun handleUnsubscribeEmail(uri: Uri) {
        val code = uri.getQueryParameter("code")
        val method = uri.getQueryParameter("method")
        // Both query parameters may be null; they are passed to EmailController unchanged.
        EmailController.unsubscribeEmail(this, code, method)
    }

    private fun handleUnsupportedLink() {
        // When nothing sits below this activity in its task, StartUpActivity is opened so the user
        // still lands in the app; otherwise finishing returns to the screen beneath.
        if (isTaskRoot) {
            val intent = Intent(this, StartUpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else finish()
    }

    private fun handleVerifyEmail(uri: Uri) {
        val code = uri.getQueryParameter("code")
        EmailController.verifyEmail(this, code)
    }

    private fun navigateTo(fragment: BaseFragment<*>) {
        // The back stack is cleared before the new fragment is added, so the target page becomes
        // the only entry and onBackPressed then closes the task.
        clearStack()
        startProgressSpinner()
        beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }
    //endregion
}
