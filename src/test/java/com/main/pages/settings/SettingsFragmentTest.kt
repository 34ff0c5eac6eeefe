/*
 * Drives the settings pages of a running app through the menu tab, as a member would, and checks
 * both the screen and the test backend's state. Each test starts from settings(), which opens
 * SettingsFragment and returns the MenuTab, so that sub-pages can then be opened by their title
 * strings. The type() helper fills the custom inputs through their inner view, and switches()
 * gathers the visible switches of the current page. Sign-in flows are completed by handing
 * Robolectric's recorded for-result activity a result, and backend calls made as the member set up
 * states that the app must pick up.
 */
package com.main.pages.settings

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CompoundButton
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.facebook.login.FacebookLoginStandIn
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn
import com.main.R
import com.main.components.inputs.CInputSuper
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.di.AppModule
import com.main.enums.EmailStatus
import com.main.pages.account.manage.MenuTab
import com.main.pages.settings.block.BlockListFragment
import com.main.pages.settings.closeaccount.CloseAccountCloseTypeFragment
import com.main.pages.settings.closeaccount.CloseAccountIntroFragment
import com.main.pages.settings.closeaccount.feedback.CloseAccountFeedbackMessageFragment
import com.main.pages.settings.closeaccount.feedback.CloseAccountFeedbackReasonFragment
import com.main.pages.settings.connections.ConnectionsFragment
import com.main.pages.settings.connections.views.ConnectionRow
import com.main.pages.settings.editemail.EditEmailFragment
import com.main.pages.settings.editemail.EditEmailVerifyFragment
import com.main.pages.settings.editpassword.EditPasswordFragment
import com.main.pages.settings.location.LocationSettingsFragment
import com.main.pages.settings.notificationsettings.NotificationSettingsFragment
import com.main.activities.startup.StartUpActivity
import com.main.stores.UserStore
import com.main.pages.settings.closeaccount.CloseAccountErrorFragment
import com.main.pages.settings.closeaccount.controllers.CloseAccountController
import com.main.testing.RunningApp
import com.main.testing.shownTexts
import com.main.devutilities.InputValidator
import com.main.testing.focus
import com.main.testing.settle
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings pages, reached from the menu tab as a member reaches them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class SettingsFragmentTest {

    /**
     * Every test and helper works through this rule's app, backend and wait helpers.
     */
    @get:Rule
    val run = RunningApp()

    /**
     * Opens SettingsFragment for the given member name from the menu tab. Because of apply,
     * callers get the MenuTab back and open the next page from it.
     */
    private fun settings(name: String = "amira") = MenuTab(run, name).apply { open<SettingsFragment>(R.string.account___settings___title) }

    /**
     * Gives the inner view focus, sets the text, then takes focus away, so any check the input
     * runs on losing focus runs just as when a member types and moves on. The !! fails if the
     * inner view is not built yet, which is why callers first wait for superInputView.
     */
    private fun CInputSuper<*>.type(text: String) {
        superInputView!!.requestFocus()
        superInputView!!.setText(text)
        superInputView!!.clearFocus()
    }

    /**
     * Collects every shown CompoundButton under the current page's view, in the order MenuTab.find
     * visits them. The lambda answers false for each view and serves only to collect. Callers rely
     * on this order to tell the Google switch from the Facebook one. Fails via page!! if no page
     * is open.
     */
    private fun MenuTab.switches(): List<CompoundButton> {
        val found = ArrayList<CompoundButton>()
        MenuTab.find(page!!.requireView()) { if (it is CompoundButton && it.isShown) found.add(it); false }
        return found
    }

    @Test
    fun wrongCurrentPasswordIsRefused() {
        val menu = settings()
        val page = menu.open<EditPasswordFragment>(R.string.settings___password___title)
        // The binding and its inner input appear after the fragment itself. bindingOrNull lets the
        // wait run before the view exists without throwing.
        run.waitUntil { page.bindingOrNull?.currentPasswordInputView?.superInputView != null }
        // a password too short shows its error as the focus leaves it, on the main thread: at once,
        // while the app's worker thread is busy
        val label = run.app.getString(R.string.api___account___password__label).lowercase()
        // The expected error is the min-length template filled with the lowercased password label
        // and whatever minimum InputValidator.getPasswordMin() reports.
        val tooShort = run.app.getString(R.string.api___input___error___min_length).format(label, InputValidator.getPasswordMin())
        // The app's worker cannot answer inside whileAppWorkerBusy. So the error showing after
        // only run.idle() shows that the check ran on the main thread rather than waiting on the
        // worker.
        run.whileAppWorkerBusy {
            page.binding.currentPasswordInputView.type("abc")
            run.idle()
            assertTrue(page.requireView().shownTexts().contains(tooShort))
        }
        // This password is long enough to pass the local check, so only the backend can refuse it
        // after Save.
        page.binding.currentPasswordInputView.type("not-the-password")
        page.binding.newPasswordInputView.type("brandnew123")
        page.binding.confirmPasswordInputView.type("brandnew123")
        menu.tap(R.string.component___options_menu___action__save)
        // The refusal arrives asynchronously, so the test waits for the input to turn invalid
        // instead of checking at once.
        run.waitUntil { page.binding.currentPasswordInputView.isValid() == false }
        // A refused save must keep the member on the password page rather than navigating back.
        assertTrue(menu.page is EditPasswordFragment)
        run.logIn("amira")
    }

    @Test
    fun googleAndFacebookConnectThroughTheirSignIn() {
        val menu = settings()
        menu.open<ConnectionsFragment>(R.string.settings___connections___title)
        // Positional destructuring: the first shown switch is Google's and the second is
        // Facebook's.
        val (google, facebook) = menu.switches()

        // Tapping the switch starts the Google sign-in for a result. The shadow hands back that
        // intent, and receiveResult delivers RESULT_OK with an account-picked result, which lets
        // the connect finish.
        run.tap(google)
        val signIn = shadowOf(menu.main).nextStartedActivityForResult
        shadowOf(menu.main).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked("amira@members.example", "Amira"))
        run.waitUntil { GoogleAuthController.isConnected }

        run.touch(facebook)
        val login = shadowOf(menu.main).nextStartedActivityForResult
        shadowOf(menu.main).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginStandIn.loggedIn("4711"))
        run.waitUntil { FacebookController.isConnected }
        // Both rows must stay checked once each controller reports connected; connecting Facebook
        // must not switch Google off.
        assertTrue(google.isChecked && facebook.isChecked)
    }

    @Test
    fun aCancelledFacebookLoginPutsTheRowBackOff() {
        val menu = settings()
        menu.open<ConnectionsFragment>(R.string.settings___connections___title)
        // Index 1 is the Facebook switch, in the same order as in the previous test.
        val facebook = menu.switches()[1]
        run.touch(facebook)
        val login = shadowOf(menu.main).nextStartedActivityForResult
        // A cancelled login delivers no data intent.
        shadowOf(menu.main).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        run.settle()
        // Climbs parents from the switch to its own ConnectionRow, so that the spinner checked is
        // that row's. The cast fails if no ConnectionRow encloses the switch.
        var row = facebook.parent as View
        while (row !is ConnectionRow) row = row.parent as View
        assertFalse(facebook.isChecked)
        // A cancel must leave both the switch and the row's loading spinner off.
        assertFalse(row.requireViewById<View>(R.id.loadingSpinner).isShown)
    }

    @Test
    fun locationPageSendsTheDevicesLocation() {
        val menu = settings()
        menu.open<LocationSettingsFragment>(R.string.settings___location___title)
        // The location is stamped with the current time, so it counts as recent.
        val device = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; time = System.currentTimeMillis() }
        val locations = shadowOf(run.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // the member allows location access when the system asks: the device's location is sent
        menu.tap(R.string.settings___location___permission_not_set__cta)
        val asked = shadowOf(menu.main).lastRequestedPermission
        shadowOf(run.app).grantPermissions(*asked.requestedPermissions)
        menu.main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Until a location arrives, the page shows the outdated headline; menu.textView has to
        // find it before the location is simulated.
        menu.textView(R.string.settings___location___prompt___location_outdated__headline)
        // The shadow LocationManager passes this location to the listeners the app registered.
        locations.simulateLocation(device)
        // the settings row tells it
        run.touch(menu.page!!.requireView().requireViewById(R.id.toolbarButton))
        menu.textView(R.string.settings___location___location_updated__cta)
        // a later update is sent from the page's button
        val page = menu.open<LocationSettingsFragment>(R.string.settings___location___title)
        // The outdated call to action asks again, and a second simulated location turns the page's
        // button text to the updated call to action.
        menu.tap(R.string.settings___location___location_outdated__cta)
        locations.simulateLocation(device)
        run.waitUntil { page.binding.updateLocationButton.text.toString() == run.app.getString(R.string.settings___location___location_updated__cta) }
    }

    @Test
    fun notificationToggleIsKeptByTheBackend() {
        val menu = settings()
        menu.open<NotificationSettingsFragment>(R.string.settings___notification___title)
        // The switches are built only after the settings load, so the test waits until at least
        // one shows.
        run.waitUntil { menu.switches().isNotEmpty() }
        val first = menu.switches().first()
        val was = first.isChecked
        run.tap(first)
        // The test leaves through the toolbar and reopens the page, so the checked state read next
        // comes from a freshly built page rather than the tapped view.
        run.touch(menu.page!!.requireView().requireViewById(R.id.toolbarButton))
        menu.open<NotificationSettingsFragment>(R.string.settings___notification___title)
        run.waitUntil { menu.switches().isNotEmpty() }
        assertEquals(!was, menu.switches().first().isChecked)
    }

    /**
     * GETs the member's user resource as that member and returns its "user" map. The name goes
     * into the path inside braces, as "/users/{name}". The casts fail the test if the response has
     * another shape.
     */
    private fun user(name: String) = (run.backend.callAs(name, "GET", "/users/{$name}", null) as Map<*, *>)["user"] as Map<*, *>

    @Test
    fun pendingAddressIsMailedAgainAndThenChanged() {
        val menu = settings()
        // the member changes the address on the web; the app's user refresh brings its pending state
        run.backend.callAs("amira", "PATCH", "/accounts/{amira}", mapOf("email" to "amira@web.example", "current_password" to "passwordamira"))
        val mailed = run.backend.lastMailedCode("amira@web.example")
        // The app's user refresh must bring EmailStatus.Pending into UserStore before the verify
        // page is opened.
        run.waitUntil { UserStore.instance.user?.emailStatus == EmailStatus.Pending }
        val page = menu.open<EditEmailVerifyFragment>(R.string.settings___email___title)
        // Opening the verify page must mail the code again, so the latest code for the pending
        // address has to differ from the first one.
        run.waitUntil { run.backend.lastMailedCode("amira@web.example") != mailed }

        run.waitUntil { page.bindingOrNull?.currentPasswordInputView?.superInputView != null }
        page.binding.emailInput.type("amira@mail.example")
        page.binding.confirmEmailInput.type("amira@mail.example")
        page.binding.currentPasswordInputView.type("passwordamira")
        menu.tap(R.string.component___options_menu___action__save)
        // A successful save returns to SettingsFragment. The backend then holds the new address
        // and has mailed a code to it.
        run.waitUntil { menu.page is SettingsFragment }
        assertEquals("amira@mail.example", user("amira")["email"])
        assertNotNull(run.backend.lastMailedCode("amira@mail.example"))
    }

    @Test
    fun connectedGoogleDisconnectsOnceConfirmed() {
        // Google is connected on the backend before settings open, so the switch starts checked.
        run.backend.callAs("amira", "PUT", "/users/{amira}/auth/google", mapOf("google_id_token" to "token-of-amira"))
        val menu = settings()
        menu.open<ConnectionsFragment>(R.string.settings___connections___title)
        val google = menu.switches().first()
        assertTrue(google.isChecked)
        run.tap(google)
        // Tapping a checked switch asks for confirmation in a dialog. Focus moves to the main
        // window before its accept button is looked for and touched.
        run.focus(menu.main)
        run.touch(run.waitFor(run.app.getString(R.string.component___dialog___action__accept), menu.main))
        // The test waits for both the backend's google_connected flag and the app's controller to
        // turn off before reading the switch.
        run.waitUntil { (user("amira")["auth"] as Map<*, *>)["google_connected"] == false && !GoogleAuthController.isConnected }
        assertFalse(google.isChecked)
    }

    @Test
    fun deactivationWithAReasonClosesTheAccountAndLogsOut() {
        val menu = settings()
        val intro = menu.open<CloseAccountIntroFragment>(R.string.settings___close_account___title)
        // the intro loads the reasons the next step lists
        run.waitUntil { CloseAccountController.meta != null }
        run.tap(intro.binding.introCommitButton)
        val reasons = menu.open<CloseAccountFeedbackReasonFragment>()
        // "Found someone" is one of the reasons that came from that meta.
        run.touch(run.waitFor("Found someone", menu.main))
        run.tap(reasons.binding.reasonCommitButton)
        // The message step is skipped, so the account closes with a reason and no message.
        run.tap(menu.open<CloseAccountFeedbackMessageFragment>().binding.messageSkipButton)
        run.tap(menu.open<CloseAccountCloseTypeFragment>().binding.deactivateButton)
        // Deactivating logs out by starting StartUpActivity. peekNextStartedActivity leaves the
        // intent in place, so run.follow can still start it.
        run.waitUntil { shadowOf(menu.main).peekNextStartedActivity()?.component?.className == StartUpActivity::class.java.name }
        // The backend marks the account inactive rather than deleting it.
        assertEquals(true, run.backend.accountOf("amira@members.example")["flag_inactive"])
        // the next start screen confirms it
        val start = run.follow(menu.main, StartUpActivity::class.java)
        run.focus(start)
        // The start screen that follows confirms the deactivation with its headline.
        run.waitFor(run.app.getString(R.string.settings___close_account___success___deactivate__headline), start)
    }

    @Test
    fun accountWithARenewingSubscriptionIsNotClosed() {
        run.backend.subscribe("Amira")
        val menu = settings()
        // With a renewing subscription, the close-account title opens the error page instead of
        // the intro, and the page shows its explanation.
        menu.open<CloseAccountErrorFragment>(R.string.settings___close_account___title)
        menu.textView(R.string.settings___close_account___error___content)
    }
}
