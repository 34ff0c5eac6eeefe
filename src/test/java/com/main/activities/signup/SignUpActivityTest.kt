/*
 * Walks the stepped sign-up from the start screen's sign-up button. Helpers act on the current
 * step's page, which is the last SignUpParent fragment: pick() taps a list option, type() fills a
 * text step and taps next, and place() types the start of a place and taps a dropdown row. Each
 * step is waited for before it is used, because steps show asynchronously and acting early would
 * reach the previous page's views. One test finishes every step and logs in with the new account,
 * one stops at a step's own check, and one starts from a Google account.
 */
package com.main.activities.signup

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.main.R
import com.main.testing.tap
import com.main.testing.touch
import com.main.activities.main.MainActivity
import com.main.activities.signup.fragments.SignUpParent
import com.main.components.inputs.CInputEmail
import com.main.components.inputs.CInputPassword
import com.main.components.inputs.CInputSelectLoading
import com.main.components.inputs.CInputText
import com.main.controllers.connections.ConnectionType
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.settleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow

/** Sign-up in steps, opened from the intro's sign-up button, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SignUpActivityTest {

    @get:Rule
    val run = RunningApp()

    private fun openSignUp(): SignUpActivity {
        val intro = run.launch()
        run.tap(intro.requireViewById(R.id.signUpButton))
        return run.follow(intro, SignUpActivity::class.java)
    }

    private fun SignUpActivity.step(): SignUpStep? =
        supportFragmentManager.fragments.filterIsInstance<SignUpParent<*>>().lastOrNull()?.step

    private fun SignUpActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<SignUpParent<*>>().last().requireView()

    /** Picks an option of a single-choice step once its list is filled. */
    private fun SignUpActivity.pick(position: Int) {
        val list = page().requireViewById<ListView>(R.id.list)
        // The adapter can hold the option before the ListView has laid out its row, so the count
        // is waited for first and the child row after it.
        run.waitUntil { (list.adapter?.count ?: 0) > position }
        run.settleUntil { list.childCount > position }
        run.tap(list.getChildAt(position).requireViewById(R.id.button))
    }

    private fun SignUpActivity.type(text: String, valid: Boolean = true) {
        val input = page().requireViewById<CInputText>(R.id.textInputView)
        input.text = text
        // With valid = false the wait is for the input to report invalid, and next is still tapped
        // so the step's own check runs.
        run.waitUntil { input.isValid() == valid }
        run.tap(requireViewById(R.id.nextBtn))
    }

    /** Types the start of a place and taps the place in the dropdown that opens under the input. */
    private fun SignUpActivity.place(start: String, name: String) {
        val input = page().requireViewById<CInputSelectLoading>(R.id.selectLoadingInputView)
        input.setText(start)
        var row: TextView? = null
        run.settleUntil {
            // takeIf drops a popup that is no longer showing, such as one left from an earlier
            // place step.
            val list = ShadowListPopupWindow.getLatestListPopupWindow()?.takeIf { it.isShowing }?.listView
            row = list?.allViews()?.filterIsInstance<TextView>()?.firstOrNull { it.text.toString() == name }
            // The lambda yields whether the row was found, which ends settleUntil.
            row != null
        }
        // row is not null here because settleUntil ended only when the lambda found it.
        run.touch(row!!)
        // a list row takes its tap once its pressed state has shown
        run.settleUntil { input.isValid() == true }
        run.tap(requireViewById(R.id.nextBtn))
    }

    private fun SignUpActivity.waitFor(step: SignUpStep?) = run.waitUntil { step() == step }

    @Test
    fun emailSignUpInStepsMakesAnAccountThatLogsIn() {
        val signUp = openSignUp()
        run.tap(signUp.requireViewById(R.id.methodButtonEmail))
        // Option 1 is picked on the gender step, and the seeking step's title is then checked
        // against the text below.
        signUp.waitFor(SignUpStep.Gender); signUp.pick(1)
        signUp.waitFor(SignUpStep.Seeking)
        assertEquals("Looking for …", signUp.page().requireViewById<TextView>(R.id.title).text.toString())
        signUp.pick(0)
        signUp.waitFor(SignUpStep.Age); signUp.type("30")
        signUp.waitFor(SignUpStep.Home); signUp.place("Stock", "Stockholm, Sweden")
        signUp.waitFor(SignUpStep.Origin); signUp.place("Swe", "Sweden")
        signUp.waitFor(SignUpStep.Name); signUp.type("Zara")
        signUp.waitFor(SignUpStep.Email)
        signUp.page().requireViewById<CInputEmail>(R.id.emailInputView).text = "zara@members.example"
        run.tap(signUp.requireViewById(R.id.nextBtn))
        signUp.waitFor(SignUpStep.Password)
        signUp.page().requireViewById<CInputPassword>(R.id.passwordInputView).setText("passwordzara")
        // left for the recent apps, whose preview is taken once the page has paused, the password stays secure
        run.lifecycleOf(signUp).pause().stop()
        // FLAG_SECURE is tested as a bit of the window flags, so other flags do not affect the
        // result.
        assertTrue(signUp.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        run.lifecycleOf(signUp).resume()
        run.tap(signUp.requireViewById(R.id.nextBtn))
        signUp.waitFor(SignUpStep.Terms)
        // The terms step is committed with the page's own commit button instead of the activity's
        // next button.
        run.tap(signUp.page().requireViewById(R.id.commitBtn))
        run.waitUntil { shadowOf(signUp).peekNextStartedActivity() != null }
        run.follow(signUp, MainActivity::class.java)
        // Logging in with the new account proves it was created with this password.
        run.logIn("zara")
    }

    @Test
    fun aStepsOwnCheckStopsTheSignUpThere() {
        val signUp = openSignUp()
        run.tap(signUp.requireViewById(R.id.methodButtonEmail))
        signUp.waitFor(SignUpStep.Gender); signUp.pick(0)
        signUp.waitFor(SignUpStep.Seeking); signUp.pick(1)
        // An age of 12 is expected to be invalid, so the notification shows and the step stays at
        // Age.
        signUp.waitFor(SignUpStep.Age); signUp.type("12", valid = false)
        run.waitUntil { signUp.bottomNotification != null }
        assertEquals(SignUpStep.Age, signUp.step())
    }

    @Test
    fun googleSignUpGoesOnWithTheGoogleAccount() {
        val signUp = openSignUp()
        run.tap(signUp.requireViewById(R.id.methodButtonGoogle))
        val request = shadowOf(signUp).nextStartedActivityForResult
        // The picked Google account is handed back as an OK result, and the form must take its
        // e-mail and the Google connection type.
        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked("zed@mail.example", "Zed"))
        signUp.waitFor(SignUpStep.Gender)
        assertEquals(ConnectionType.Google, signUp.form.connectionType)
        assertEquals("zed@mail.example", signUp.form.email)
    }
}

