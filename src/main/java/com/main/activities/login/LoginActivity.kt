/*
 * Runs the e-mail login and handles the outcome of each backend login started from this screen.
 * login sets the commit button loading and calls SessionController with this activity as the
 * LoginInterface. Success opens MainActivity, an account new to a service goes on to
 * SignUpActivity, and other failures stop the spinners, shake the inputs and show one bottom
 * error. Results from the Google and Facebook screens arrive through onActivityResult.
 */
package com.main.activities.login

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.main.MainActivity
import com.main.activities.signup.SignUpActivity
import com.main.controllers.SessionController
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.databinding.AuthLoginActivityBinding
import com.main.enums.LoginAction
import com.main.enums.LoginType
import com.main.pages.settings.closeaccount.controllers.CloseAccountDialog
import com.main.views.notifications.BottomNotification
import com.main.views.notifications.NotificationDelegate

/**
 * Hosts LoginFragment (and the forgot-password and Apple pages pushed over it) and runs the
 * e-mail login. Started from the intro and from the sign-up screens (optional extra "email").
 */
class LoginActivity : BaseFragmentActivity<AuthLoginActivityBinding>(), LoginInterface, NotificationDelegate {

    //region VARIABLES
    override val fragmentPlaceholder: ViewGroup?
        get() = bindingOrNull?.fragmentPlaceholder

    override val fullscreenFragmentPlaceholder: ViewGroup?
        get() = bindingOrNull?.fullScreenFragmentPlaceholder

    override val rootView: ViewGroup?
        get() = bindingOrNull?.root

    override fun inflate(layoutInflater: LayoutInflater) =
        AuthLoginActivityBinding.inflate(layoutInflater)

    /**
     * Looked up on each use. It is null when the last fragment is not a LoginFragment, such as a
     * page pushed over it, and then every loginFragment?. call here does nothing.
     */
    private val loginFragment: LoginFragment?
        get() = getLastFragment(LoginFragment::class.java) as? LoginFragment
    //endregion

    //region LIFECYCLE
    override fun onAfterViews() {
        val fragment = LoginFragment()
        beginTransactionTo(fragment, R.id.fragmentPlaceholder)
        // When an e-mail is given, the queued transaction runs at once so the fragment is attached
        // before its e-mail field is filled.
        intent.getStringExtra("email")?.let { email ->
            supportFragmentManager.executePendingTransactions()
            fragment.setEmailInputText(email)
        }
    }

    override fun onBackPressed() {
        // The login page is the root: back from it closes the activity.
        if (fragmentManager.backStackEntryCount <= 1) finish()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 7000 and 7001 go to the Google controller together with this activity; every other
        // code goes to the Facebook controller.
        when (requestCode) {
            7000, 7001 -> GoogleAuthController.handleActivityResult(this, requestCode, resultCode, data, this)
            else -> FacebookController.handleActivityResult(requestCode, resultCode, data)
        }
    }
    //endregion

    //region LOGIN
    fun login(email: String, password: String, reactivate: Boolean) {
        // Clears any open bottom notification and sets the commit button loading; the answer comes
        // back through the LoginInterface methods below.
        closeBottomNotification()
        loginFragment?.setLoading(LoginFragment.LoginFragmentUIComponent.ButtonCommit, true)
        SessionController.getInstance().loginOnBackendWithEmail(email, password, this, reactivate)
    }

    override fun loginSuccessful() {
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("Login_type", LoginType.Login)
        pushToNext(intent, true)
    }

    override fun loginFailed(
        errorName: String?,
        message: String?,
        status: Int,
        error: Throwable?,
        loginAction: LoginAction,
        connectionType: ConnectionType?,
    ) {
        stopLoading()
        if (loginAction == LoginAction.SignUp) {
            // The account of this service is not known yet: sign up with it.
            pushToNext(Intent(this, SignUpActivity::class.java).putExtra(SignUpActivity.EXTRA_CONNECTION_TYPE, connectionType), false)
            return
        }
        loginFragment?.shakeInputFields()
        message?.let { showError(it) }
    }

    override fun loginFailedDeactivatedAccount(connectionType: ConnectionType) {
        stopLoading()
        // No dialog is shown without the login page. Confirming repeats the login with reactivate
        // set, using the fields as they read at that moment, and does nothing if either field is
        // null.
        val fragment = loginFragment ?: return
        CloseAccountDialog.showReactivateAccount(this) {
            val email = fragment.emailInputText ?: return@showReactivateAccount
            val password = fragment.passwordInputText ?: return@showReactivateAccount
            login(email, password, true)
        }
    }

    fun onResetPasswordSent(email: String?) {
        loginFragment?.setEmailInputText(email)
    }

    private fun stopLoading() {
        loginFragment?.apply {
            setLoading(LoginFragment.LoginFragmentUIComponent.ButtonCommit, false)
            setLoading(LoginFragment.LoginFragmentUIComponent.ButtonFacebook, false)
            setLoading(LoginFragment.LoginFragmentUIComponent.ButtonApple, false)
        }
    }

    private fun showError(message: String) {
        // Only one error shows at a time: while a notification is up, later messages are dropped
        // until notificationRemoved clears the field.
        if (bottomNotification == null) {
            bottomNotification = BottomNotification(this)
            bottomNotification?.showError(message, this, binding.base)
        }
    }
    //endregion

    //region NotificationDelegate
    override fun notificationShowing(duration: Int) {}

    override fun notificationRemoved(duration: Int) {
        bottomNotification = null
    }
    //endregion
}
