/*
 * Runs the startup workflow and turns its outcome into the next screen. launchStartUp shows the
 * logo and spinner and runs AppModule's workflow in lifecycleScope. onStartUpResult then hides the
 * spinner and does one of three things: starts MainActivity with this activity's intent, shows the
 * intro whose buttons open LoginActivity or SignUpActivity, or fills the error panel. The retry
 * button runs the same path again, and isActive records whether a start screen is alive.
 */
package com.main.activities.startup

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.login.LoginActivity
import com.main.activities.main.MainActivity
import com.main.activities.signup.SignUpActivity
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.Router
import com.main.databinding.ActivityStartUpBinding
import com.main.di.AppModule
import com.main.enums.DeepLinkType
import com.main.enums.LoginType
import com.main.models.DeepLink
import com.main.pages.settings.closeaccount.controllers.CloseAccountDialog
import com.main.pages.support.contactus.ContactUsFragment
import com.main.workflows.startup.StartupOutcome
import kotlinx.coroutines.launch

/**
 * The launcher. Shows the logo and spinner while the startup workflow runs, then opens
 * MainActivity (logged in), shows the intro (logged out) or the error panel.
 */
class StartUpActivity : BaseFragmentActivity<ActivityStartUpBinding>() {

    //region VARIABLES
    override val fragmentPlaceholder: ViewGroup?
        get() = bindingOrNull?.contentContainer

    override val rootView: ViewGroup?
        get() = bindingOrNull?.root

    override fun inflate(layoutInflater: LayoutInflater) =
        ActivityStartUpBinding.inflate(layoutInflater)
    //endregion

    //region LIFECYCLE
    override fun onAfterViews() {
        isActive = true
        binding.introContentView.binding.loginButton.setup(CButtonTheme.White, CButtonBehaviourType.BounceMinor)
        binding.introContentView.binding.signUpButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.BounceMinor)
        listOf(binding.retryBtn, binding.contactUsBtn, binding.storeBtn).forEach {
            it.setup(CButtonTheme.Gradient, CButtonBehaviourType.BounceMinor)
        }
        binding.introContentView.binding.loginButton.setOnClickListener {
            pushToNext(Intent(this, LoginActivity::class.java), false)
        }
        binding.introContentView.binding.signUpButton.setOnClickListener {
            pushToNext(Intent(this, SignUpActivity::class.java), false)
        }
        // Retry starts the workflow again, and showLoading hides the error panel first.
        binding.retryBtn.setOnClickListener { launchStartUp(this) }
        binding.contactUsBtn.setOnClickListener {
            beginTransactionTo(ContactUsFragment(), R.id.contentContainer)
        }
        binding.storeBtn.setOnClickListener { Router.navigateToStore(this) }
        launchStartUp(this)
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }
    //endregion

    //region STARTUP
    private fun showLoading() {
        // Hides both result views so a retry starts from the same screen as the first run.
        binding.errorPanel.visibility = View.GONE
        binding.introContentView.visibility = View.GONE
        binding.logoOverlay.visibility = View.VISIBLE
        binding.introLoadingSpinner.visibility = View.VISIBLE
    }

    private fun onStartUpResult(outcome: StartupOutcome) {
        binding.introLoadingSpinner.visibility = View.GONE
        // The spinner is hidden for every outcome. Server and other errors carry a code; the other
        // outcomes show none.
        when (outcome) {
            is StartupOutcome.Complete ->
                if (outcome.loggedIn) openMain() else showIntro()
            StartupOutcome.Maintenance -> showError(R.string.error___error___maintenance, null)
            StartupOutcome.NetworkError -> showError(R.string.error___offline___content, null)
            StartupOutcome.UnsupportedVersion -> showError(null, null)
            is StartupOutcome.ServerError -> showError(R.string.error___server___content, outcome.code)
            is StartupOutcome.OtherError -> showError(R.string.error___unknown___content, outcome.code)
        }
    }

    private fun openMain() {
        // Everything this activity was started with (deep link, notification, shortcut, action)
        // goes on to MainActivity.
        val next = Intent(this, MainActivity::class.java)
            .putExtras(intent)
            .setAction(intent.action)
        // A Login_type already in the extras is kept; otherwise the session counts as a plain
        // start.
        if (!next.hasExtra("Login_type")) next.putExtra("Login_type", LoginType.Start)
        // Clearing the task and starting a new one ends this activity's task, so back from
        // MainActivity does not lead here.
        next.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(next)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun showIntro() {
        binding.logoOverlay.visibility = View.GONE
        binding.introContentView.visibility = View.VISIBLE
        // A Login or SignUp deep link clicks the matching button, which opens that screen. Each
        // handed-on extra is removed after use, so a later showIntro does not act on it again.
        when ((intent.getSerializableExtra("deepLink") as? DeepLink)?.type) {
            DeepLinkType.Login -> binding.introContentView.binding.loginButton.performClick()
            DeepLinkType.SignUp -> binding.introContentView.binding.signUpButton.performClick()
            else -> Unit
        }
        intent.removeExtra("deepLink")
        // Handed on by the log-out that closed the account (BaseActivity.didLogOut).
        when (intent.getStringExtra("close_account_action")) {
            "deactivate" -> CloseAccountDialog.showDeactivateSuccess(this)
            "delete" -> CloseAccountDialog.showDeleteSuccess(this)
        }
        intent.removeExtra("close_account_action")
        if (intent.hasExtra("preview_account_id")) {
            // A previewed account id opens its profile in preview mode; 0 is used when the extra
            // is not a long.
            Router.navigateToProfile(this, intent.getLongExtra("preview_account_id", 0), null, isPreviewMode = true)
            intent.removeExtra("preview_account_id")
        }
    }

    /**
     * A null message means an unsupported version: there is no message text, and the store button
     * replaces retry. The info line shows only when a code is given.
     */
    private fun showError(message: Int?, code: String?) {
        binding.errorPanel.visibility = View.VISIBLE
        binding.errorTitle.setText(R.string.error___headline)
        binding.errorMessage.text = message?.let { getString(it) }
        binding.errorInfo.text = code
        binding.errorInfo.visibility = if (code == null) View.GONE else View.VISIBLE
        val unsupported = message == null
        binding.retryBtn.visibility = if (unsupported) View.GONE else View.VISIBLE
        binding.storeBtn.visibility = if (unsupported) View.VISIBLE else View.GONE
    }
    //endregion

    companion object {
        /**
         * Null until a start screen was created, then whether one is alive.
         */
        var isActive: Boolean? = null

        fun launchStartUp(activity: StartUpActivity) {
            // Shows loading, then runs the workflow in the activity's lifecycleScope. That scope
            // is cancelled when the activity is destroyed, so a later result is not applied, and
            // the result is applied on the main thread.
            activity.showLoading()
            activity.lifecycleScope.launch {
                val outcome = AppModule.instance.startupWorkflow.run()
                activity.onStartUpResult(outcome)
            }
        }
    }
}
