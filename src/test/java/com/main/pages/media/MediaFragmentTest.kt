/*
 * Tests the media page's content rows and the links they lead to. Each test opens MediaFragment in
 * main's placeholder, touches a row by its string and checks where it goes. Web pages are checked
 * through Robolectric's WebView shadow: its last loaded URL, and its WebViewClient's
 * shouldOverrideUrlLoading called directly. Links that leave the app are read as the next started
 * activity. start runs before each test, so main is set before openMedia uses it.
 */
package com.main.pages.media

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.main.views.MainBottomMenu
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.Router
import com.main.enums.DeepLinkType
import com.main.models.DeepLink
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.webview.WebViewFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.settleUntil
import com.main.testing.touch
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The feed and the content pages (blog, news, social) that the account menu opens, and their links. */
@RunWith(AndroidJUnit4::class)
class MediaFragmentTest {

    @get:Rule
    val run = RunningApp()

    /**
     * lateinit: set by start before every test, and reading it earlier throws.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = run.startLoggedIn()
    }

    /** The account menu's content row opens the media page. */
    private fun openMedia() {
        // The fragment goes straight into fragmentPlaceholder instead of being reached through the
        // menu; idle then runs the queued transaction.
        main.beginTransactionTo(MediaFragment(), R.id.fragmentPlaceholder)
        run.idle()
    }

    @Test
    fun contentPagesShowBlogNewsAndSocialLinks() {
        openMedia()
        run.touch(run.waitFor(main.getString(R.string.content___blog___title), main))
        run.settleUntil { main.currentFragment is WebViewFragment && main.findViewById<WebView>(R.id.webView) != null }
        val web = main.requireViewById<WebView>(R.id.webView)
        // The expected URL is built from ApiServiceFactory's endpoint, so the check follows
        // whatever site the app is configured with.
        assertEquals(ApiServiceFactory.endpoint.web + "/blog", shadowOf(web).lastLoadedUrl)

        // Back returns from the page to the media list, so the next row can be touched.
        main.onBackPressedDispatcher.onBackPressed()
        run.touch(run.waitFor(main.getString(R.string.content___news___title), main))
        // The news page is recognised by a shown text starting with "Welcome! ", not by its
        // fragment type.
        run.settleUntil { main.window.decorView.allViews().any { it is TextView && it.isShown && it.text.startsWith("Welcome! ") } }

        main.onBackPressedDispatcher.onBackPressed()
        run.touch(run.waitFor(main.getString(R.string.content___social___title), main))
        run.touch(run.waitFor(main.getString(R.string.content___social___facebook___title), main))
        // The social link opens no page in the app; it starts an ACTION_VIEW intent, taken from
        // the shadow's queue of started activities.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("https://www.facebook.com/"))
    }

    @Test
    fun webLinksOpenNativeScreensWebPagesOrTheBrowser() {
        openMedia()
        run.touch(run.waitFor(main.getString(R.string.content___blog___title), main))
        run.settleUntil { main.currentFragment is WebViewFragment && main.findViewById<WebView>(R.id.webView) != null }
        val web = main.requireViewById<WebView>(R.id.webView)
        val client = shadowOf(web).webViewClient
        val site = ApiServiceFactory.endpoint.web

        // false lets the WebView load a page of the site itself, and no activity is started for
        // it.
        assertFalse(client.shouldOverrideUrlLoading(web, "$site/blog/how-we-met"))
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // A link to another host is taken over and handed to an activity carrying the same URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"))
        assertEquals("https://elsewhere.example/page", shadowOf(main).nextStartedActivity.dataString)

        // A site path such as /messages is also taken over; only the return value is checked here.
        assertTrue(client.shouldOverrideUrlLoading(web, "$site/messages"))
    }
}
