package com.main.activities.login

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.facebook.login.FacebookLoginStandIn
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.main.R
import com.main.activities.login.forgotpassword.ForgotPasswordFragment
import com.main.activities.main.MainActivity
import com.main.activities.signup.SignUpActivity
import com.main.activities.signup.SignUpStep
import com.main.activities.signup.fragments.SignUpParent
import com.main.components.inputs.CInputEmail
import com.main.components.inputs.CInputPassword
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.apple.AppleSignInFragment
import com.main.controllers.connections.apple.views.AppleWebViewClient
import com.main.models.signup.SignUpForm
import com.main.testing.RunningApp
import com.main.testing.shownTexts
import com.main.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The log-in screen, opened from the intro's log-in button, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class LoginActivityTest {

    @get:Rule
    val run = RunningApp()

    private fun openLogin(): LoginActivity {
        val intro = run.launch()
        run.tap(intro.requireViewById(R.id.loginButton))
        return run.follow(intro, LoginActivity::class.java)
    }

    private fun submit(login: LoginActivity, email: String, password: String) {
        login.requireViewById<CInputEmail>(R.id.emailInputView).text = email
        login.requireViewById<CInputPassword>(R.id.passwordInputView).setText(password)
        run.tap(login.requireViewById(R.id.nextBtn))
    }

    private fun waitForStart(activity: Activity) = run.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

    @Test
    fun emailAndPasswordLogInReachesMain() {
        val login = openLogin()
        submit(login, "amira@members.example", "passwordamira")
        waitForStart(login)
        run.follow(login, MainActivity::class.java)
    }

    @Test
    fun wrongPasswordShowsItsError() {
        val login = openLogin()
        submit(login, "amira@members.example", "wrong-password")
        run.waitUntil { login.bottomNotification != null }
        assertTrue(login.shownTexts().any { it.contains(login.getString(R.string.auth___login___error___password__correct)) })
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun errorNamesOfTheLogInShowTheirOwnMessages() {
        val login = openLogin()
        submit(login, "nobody@members.example", "passwordnobody")
        run.waitUntil { login.bottomNotification != null }
        assertTrue(login.shownTexts().any { it.contains(login.getString(R.string.auth___login___error___email__exists)) })

        // Google's account has the address of a member who has not connected Google
        val again = openLogin()
        run.tap(again.requireViewById(R.id.googleButton))
        val request = shadowOf(again).nextStartedActivityForResult
        shadowOf(again).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked("amira@members.example", "Amira"))
        run.waitUntil { again.bottomNotification != null }
        assertTrue(again.shownTexts().any { it.contains(again.getString(R.string.auth___google___error___email_exists)) })
    }

    /** The sign-up the log-in hands a new account of another service on to. */
    private fun signUpHandedOn(login: LoginActivity): SignUpActivity {
        waitForStart(login)
        val signUp = run.follow(login, SignUpActivity::class.java)
        assertEquals(SignUpStep.Gender, signUp.supportFragmentManager.fragments.filterIsInstance<SignUpParent<*>>().single().step)
        return signUp
    }

    @Test
    fun newAppleAccountGoesOnToSignUpWithItsCode() {
        val login = openLogin()
        run.tap(login.requireViewById(R.id.appleButton))
        val apple = login.supportFragmentManager.fragments.filterIsInstance<AppleSignInFragment>().single()
        val page = apple.requireView().requireViewById<WebView>(R.id.appleWebView)
        // Apple's page redirects back with the code and id token
        apple.webViewClient.shouldOverrideUrlLoading(page, AppleWebViewClient.REDIRECT_URI + "?code=c-1&id_token=apple-id-1")
        val form = signUpHandedOn(login).form
        assertEquals(ConnectionType.Apple, form.connectionType)
        assertEquals("c-1", form.extra[SignUpForm.EXTRA_APPLE_CODE])
    }

    @Test
    fun forgotPasswordMailsACodeAndReturnsToLogIn() {
        val login = openLogin()
        login.requireViewById<CInputEmail>(R.id.emailInputView).text = "leila@members.example"
        run.tap(login.requireViewById(R.id.forgotPassword))
        val page = login.supportFragmentManager.fragments.filterIsInstance<ForgotPasswordFragment>().single()
        run.tap(page.requireView().requireViewById(R.id.nextBtn))
        run.waitUntil { !page.isAdded }
        assertNotNull(run.backend.lastMailedCode("leila@members.example"))
        assertEquals("leila@members.example", login.requireViewById<CInputEmail>(R.id.emailInputView).text)
    }
}
