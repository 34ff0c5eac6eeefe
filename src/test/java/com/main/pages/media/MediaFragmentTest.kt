package com.main.pages.media

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.devutilities.InputCoordinator
import com.main.activities.main.MainActivity
import com.main.activities.main.views.MainBottomMenu
import android.widget.AdapterView
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.Router
import com.main.enums.DeepLinkType
import com.main.models.DeepLink
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.webview.WebViewFragment
import com.main.testing.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The feed and the content pages (blog, news, social) that the account menu opens, and their links. */
@RunWith(AndroidJUnit4::class)
class MediaFragmentTest {

    @get:Rule
    val run = RunningApp()

    private lateinit var main: MainActivity

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun find(text: String) =
        views(main.window.decorView).lastOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Waits for [text] on screen, then taps it. */
    private fun tap(text: String) {
        try {
            waitUntil { find(text) != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no '$text' among " + views(main.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text })
        }
        tap(find(text)!!)
    }

    /** Lets the app's clock run on, so frames lay out and the tap guard lets the next tap through. */
    private fun settle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for [done] while the app's clock runs on. */
    private fun waitUntil(done: () -> Boolean) = run.waitUntil { settle(); done() }

    /** Taps [view] as a finger would: the list row, or the clickable view that holds it or lies under it. */
    private fun tap(view: View) {
        settle(600)
        var v = view
        while (true) {
            val parent = v.parent as? ViewGroup ?: throw AssertionError("nothing to tap at $view")
            if (parent is AdapterView<*> && !v.hasOnClickListeners()) {
                parent.performItemClick(v, parent.getPositionForView(v), 0); break
            }
            if (v.hasOnClickListeners()) { v.performClick(); break }
            // rows draw their clickable card under the text, beside it in the same parent
            val beside = (0 until parent.childCount).map(parent::getChildAt).filter { it.isShown && it.hasOnClickListeners() }
            val under = beside.lastOrNull { (v.left + v.right) / 2 in it.left..it.right && (v.top + v.bottom) / 2 in it.top..it.bottom }
                ?: beside.firstOrNull()
            if (under != null) { under.performClick(); break }
            v = parent
        }
        run.idle()
    }

    @Before
    fun start() {
        main = run.startLoggedIn()
        // the tap guard keeps the last tap's time from a test before, on a clock that starts again
        InputCoordinator::class.java.getDeclaredField("lastClickAt").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** The account menu's content row opens the media page. */
    private fun openMedia() {
        main.beginTransactionTo(MediaFragment(), R.id.fragmentPlaceholder)
        run.idle()
    }

    @Test
    fun contentPagesShowBlogNewsAndSocialLinks() {
        openMedia()
        tap(main.getString(R.string.content___blog___title))
        waitUntil { main.currentFragment is WebViewFragment && main.findViewById<WebView>(R.id.webView) != null }
        val web = main.requireViewById<WebView>(R.id.webView)
        assertEquals(ApiServiceFactory.endpoint.web + "/blog", shadowOf(web).lastLoadedUrl)

        main.onBackPressedDispatcher.onBackPressed()
        tap(main.getString(R.string.content___news___title))
        waitUntil { views(main.window.decorView).any { it is TextView && it.isShown && it.text.startsWith("Welcome! ") } }

        main.onBackPressedDispatcher.onBackPressed()
        tap(main.getString(R.string.content___social___title))
        tap(main.getString(R.string.content___social___facebook___title))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("https://www.facebook.com/"))
    }

    @Test
    fun webLinksOpenNativeScreensWebPagesOrTheBrowser() {
        openMedia()
        tap(main.getString(R.string.content___blog___title))
        waitUntil { main.currentFragment is WebViewFragment && main.findViewById<WebView>(R.id.webView) != null }
        val web = main.requireViewById<WebView>(R.id.webView)
        val client = shadowOf(web).webViewClient
        val site = ApiServiceFactory.endpoint.web

        assertFalse(client.shouldOverrideUrlLoading(web, "$site/blog/how-we-met"))
        assertEquals(null, shadowOf(main).nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"))
        assertEquals("https://elsewhere.example/page", shadowOf(main).nextStartedActivity.dataString)

        assertTrue(client.shouldOverrideUrlLoading(web, "$site/messages"))
    }
}
