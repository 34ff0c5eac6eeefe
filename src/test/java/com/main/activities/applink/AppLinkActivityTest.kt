/*
 * Opens e-mail links for reset-password, verify and unsubscribe as VIEW intents and checks the
 * text each page shows. open() builds the link and sets the activity up, waitToShow() polls the
 * shown texts for a string resource, and mailedCode() asks for a reset-password e-mail and reads
 * the code the backend recorded for that address. The reset test uses one code three times in a
 * fixed order: the first use sets the password, the second use is refused as used, and an unknown
 * code is refused as invalid.
 */
package com.main.activities.applink

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.applink.pages.resetpassword.ResetPasswordFragment
import com.main.activities.login.forgotpassword.controllers.PasswordController
import com.main.testing.focus
import com.main.testing.shownTexts
import com.main.testing.tap
import com.main.components.inputs.CInputPassword
import com.main.enums.EmailStatus
import com.main.pages.settings.editemail.controllers.EditEmailController
import com.main.stores.UserStore
import com.main.testing.RunningApp
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Links from the service's e-mails, opened as the system opens them, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class AppLinkActivityTest {

    @get:Rule
    val run = RunningApp()

    private fun open(path: String): AppLinkActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.service.example/applink/$path"))
        // Robolectric's setup() moves the activity through create, start and resume, so its views
        // and first fragments exist before the test looks for them.
        return Robolectric.buildActivity(AppLinkActivity::class.java, link).setup().get().also { run.focus(it) }
    }

    /**
     * The match uses contains, so the message may be part of a longer shown text.
     */
    private fun AppLinkActivity.waitToShow(res: Int) = run.waitUntil { shownTexts().any { it.contains(getString(res)) } }

    /** A code the backend mails with its reset-password e-mail. */
    private fun mailedCode(email: String): String {
        var sent = false
        // sent is set only in the success callback, so the wait below is met only after the
        // request has gone through.
        PasswordController().sendEmail(email).subscribe { sent = true }
        run.waitUntil { sent }
        return run.backend.lastMailedCode(email)
    }

    @Test
    fun resetLinkSetsTheNewPasswordAndItsCodeIsThenRefusedAsIsAnUnknownCode() {
        run.launch()
        val code = mailedCode("omar@members.example")
        val link = open("reset-password?code=$code")
        // The page fragment is waited for because it may be added after setup returns.
        run.waitUntil { link.supportFragmentManager.fragments.any { it is ResetPasswordFragment } }
        val page = link.supportFragmentManager.fragments.filterIsInstance<ResetPasswordFragment>().single().requireView()
        val password = page.requireViewById<CInputPassword>(R.id.passwordInputView)
        val confirm = page.requireViewById<CInputPassword>(R.id.confirmPasswordInputView)
        assertEquals(listOf("Save"), page.requireViewById<View>(R.id.confirmCancelButton).shownTexts())
        password.setText("a-new-secret")
        // The confirmation is one character short, so a mismatch error is expected once focus
        // leaves the fields.
        confirm.setText("a-new-secre")
        // each field is checked as the focus leaves it, on the main thread: the page shows it at
        // once, while the app's worker thread is busy
        run.whileAppWorkerBusy {
            // Moving focus back and forth makes each field lose focus at least once, which runs
            // its check.
            password.requestInputFocus(false)
            confirm.requestInputFocus(false)
            password.requestInputFocus(false)
            run.idle()
            assertTrue(page.shownTexts().contains(link.getString(R.string.settings___password___error__match)))
            // After the confirmation is corrected and focus moves again, the fields match, so the
            // save tap below is allowed to go through.
            confirm.setText("a-new-secret")
            confirm.requestInputFocus(false)
            password.requestInputFocus(false)
            run.idle()
            run.tap(page.requireViewById(R.id.confirmCancelButton))
        }
        link.waitToShow(R.string.auth___reset_password___success)

        // The same code is opened a second time after its first use, so this step must come after
        // the success above.
        open("reset-password?code=$code").waitToShow(R.string.auth___reset_password___error___code_used)
        open("reset-password?code=no-such-code").waitToShow(R.string.auth___reset_password___error___code_invalid)
    }

    @Test
    fun verifyLinkVerifiesTheAddress() {
        run.launch()
        run.logIn("sara")
        var sent = false
        // subscribeOn(Schedulers.io()) runs the request on an io thread, away from the test thread
        // that polls the flag.
        EditEmailController.sendVerificationEmail().subscribeOn(Schedulers.io()).subscribe { sent = true }
        run.waitUntil { sent }
        open("verify?code=" + run.backend.lastMailedCode("sara@members.example"))
            .waitToShow(R.string.auth___verify_email___success)
        // The store is read only after the success text shows, so the verified status must already
        // be in UserStore by then.
        assertEquals(EmailStatus.Verified, UserStore.instance.user?.emailStatus)
    }

    @Test
    fun unsubscribeLinkTurnsTheEmailsOff() {
        run.launch()
        val code = mailedCode("karim@members.example")
        open("unsubscribe?code=$code&method=email").waitToShow(R.string.auth___unsubscribe___content__success)
    }
}
