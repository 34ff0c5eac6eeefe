package com.main.activities.signup

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.main.R
import com.main.testing.tap
import com.main.activities.signup.fragments.SignUpParent
import com.main.components.inputs.CInputText
import com.main.controllers.connections.ConnectionType
import com.main.testing.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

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
        run.waitUntil { (list.adapter?.count ?: 0) > position }
        val row = list.adapter.getView(position, null, list)
        run.tap(row.requireViewById(R.id.button))
    }

    private fun SignUpActivity.type(text: String, valid: Boolean = true) {
        val input = page().requireViewById<CInputText>(R.id.textInputView)
        input.text = text
        run.waitUntil { input.isValid() == valid }
        run.tap(requireViewById(R.id.nextBtn))
    }

    private fun SignUpActivity.waitFor(step: SignUpStep?) = run.waitUntil { step() == step }

    @Test
    fun aStepsOwnCheckStopsTheSignUpThere() {
        val signUp = openSignUp()
        run.tap(signUp.requireViewById(R.id.methodButtonEmail))
        signUp.waitFor(SignUpStep.Gender); signUp.pick(0)
        signUp.waitFor(SignUpStep.Seeking); signUp.pick(1)
        signUp.waitFor(SignUpStep.Age); signUp.type("12", valid = false)
        run.waitUntil { signUp.bottomNotification != null }
        assertEquals(SignUpStep.Age, signUp.step())
    }

    @Test
    fun googleSignUpGoesOnWithTheGoogleAccount() {
        val signUp = openSignUp()
        run.tap(signUp.requireViewById(R.id.methodButtonGoogle))
        val request = shadowOf(signUp).nextStartedActivityForResult
        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked("zed@mail.example", "Zed"))
        signUp.waitFor(SignUpStep.Gender)
        assertEquals(ConnectionType.Google, signUp.form.connectionType)
        assertEquals("zed@mail.example", signUp.form.email)
    }
}
