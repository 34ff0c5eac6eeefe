/*
 * Routes WebView navigation by comparing each link's host with the web endpoint's host. Known
 * paths on that host go to native screens through Router, a few content paths stay in the WebView,
 * and everything else opens in another app through an ACTION_VIEW intent. The page callbacks drive
 * the fragment's loading state: onPageStarted marks the page unfinished and starts the activity
 * spinner, while onPageFinished and the three error callbacks call stopBeatingHeart to mark it
 * finished, end pull-to-refresh and stop the spinner. The fragment's isMovingToNative flag is
 * shared state: most native hand-offs set it, and onPageStarted returns early while it is set.
 */
package com.main.controllers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.main.activities.main.MainActivity
import com.main.apis.client.ApiServiceFactory
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.DeepLinkType
import com.main.enums.LoginType
import com.main.extensions.BuildConfigExt
import com.main.models.DeepLink
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.webview.WebViewFragment

import java.net.MalformedURLException
import java.net.URL

/**
 * The activity is read once, at construction, with a nullable cast: a detached fragment gives
 * null, and every later use checks for that.
 */
class BaseWebViewClient(private val webViewFragment: WebViewFragment) : WebViewClient() {

    // region vars
    private val     mainActivity               = webViewFragment.activity as MainActivity?
    // endregion

    // region controls
    private fun redirectToDefaultBrowser(url: String?) {
        // With no activity the link is dropped, yet shouldOverrideUrlLoading still returns true,
        // so the WebView does not load it either.
        if (mainActivity != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If no installed app can handle the URI, the failure is only logged and the user
            // stays on the current page.
            try {
                mainActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                BaseLog.i("BaseWebViewClient", "no activity for $url")
            }
        }
    }

    /**
     * The spinner belongs to the activity, so it is stopped only while a WebViewFragment is the
     * current fragment; this leaves a spinner started by another screen running.
     */
    private fun stopBeatingHeart() {
        webViewFragment.setDidFinishLoadingWebPage(true)
        webViewFragment.setRefreshing(false)

        if (mainActivity != null && mainActivity.currentFragment is WebViewFragment) {
            mainActivity.stopProgressSpinner()
        }
    }

    /**
     * Returns true when the path was handed to a native screen, so the WebView must not load it;
     * false lets the caller try the WebView list and then the browser. Branches are tested in
     * order, so the /account/edit/portrait, /images and /email branches must stay above the plain
     * /account/edit branch, which would otherwise catch them.
     */
    private fun supportedNatively(url: String, urlObject: URL): Boolean {
        // The id is taken from the path, so a query is not part of it. A non-numeric id is not
        // handled natively.
        if (urlObject.path.startsWith("/realmConversation/")) {
            // the conversation id is the last non-empty segment of the path
            urlObject.path.split("/").filter{it.isNotEmpty()}.takeIf{it.isNotEmpty()}?.last()?.toLongOrNull()?.let { conversationId ->
                Router.navigateToConversationWithId(mainActivity, conversationId, ConversationFragment2::class.java)
            } ?: return false

            // Setting the flag makes onPageStarted skip its spinner, loading flag and tracking
            // while the native screen takes over.
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/match")) {
            // Only a last segment equal to "match", ignoring case, goes native, for example /match
            // or /Match/; /match/123 leaves this branch and reaches the final return false.
            urlObject.path.split("/").filter{it.isNotEmpty()}.takeIf{it.isNotEmpty()}?.last()?.let{ lastUrlPart ->
                if (lastUrlPart.equals("match", true)) {
                    // Only this branch ends the loading state before leaving for a native screen.
                    stopBeatingHeart()
                    Router.navigateToMatch(mainActivity)
                    webViewFragment.isMovingToNative = true
                    return true
                }
            }

            // fall through
        } else if (urlObject.path.startsWith("/messages")) {
            // Any path under /messages, however deep, opens the same messages deep link, and the
            // rest of the path is ignored; /likes behaves the same way.
            Router.handleDeepLink(mainActivity, DeepLink(DeepLinkType.Messages))
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/likes")) {
            Router.handleDeepLink(mainActivity, DeepLink(DeepLinkType.Likes))
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/checkout") || urlObject.path.startsWith("/account/upgrade")) {
            // Both checkout prefixes open the same native checkout with no extra arguments and
            // name this class as the source.
            Router.navigateToCheckout(mainActivity, null, null, BaseWebViewClient::class.java)
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/profile")) {
            // For example /profile/123 opens profile 123, while /profile or /profile/edit returns
            // false and is passed on to the WebView check and the browser fallback.
            urlObject.path.split("/").filter{it.isNotEmpty()}.takeIf{it.isNotEmpty()}?.last()?.toLongOrNull()?.let { profileId ->
                Router.navigateToProfile(mainActivity, profileId, null)
            } ?: return false

            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/home")) {
            // Each query pair becomes a filters[...] key. For example ?age=30&city=x gives
            // filters[age]=30 and filters[city]=x, and values keep the URL encoding they have in
            // the raw query.
            val queryMap        = mutableMapOf<String, String>()
            val queryParameters = urlObject.query?.split("&")

            if (queryParameters != null) {
                for (queryParameter in queryParameters) {
                    val queryParts = queryParameter.split("=")

                    // A parameter with no '=' is skipped, "a=" maps a to an empty string, and
                    // "a=b=c" keeps only "b".
                    if (queryParts.size > 1) {
                        queryMap["filters[" + queryParts[0] + "]"] = queryParts[1]
                    }
                }
            }

            Router.navigateToFilteredSearch(mainActivity, queryMap, null, false)

            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/account/edit/portrait")) {
            // These three edit branches do not set isMovingToNative, so later page starts still
            // run all of onPageStarted's steps.
            Router.navigateToProfilePicture(mainActivity)
            return true
        } else if (urlObject.path.startsWith("/account/edit/images")) {
            Router.navigateToProfileGallery(mainActivity)
            return true
        } else if (urlObject.path.startsWith("/account/edit/email")) {
            Router.navigateToEditEmail(mainActivity, loginType = LoginType.Resume)
            return true
        } else if (urlObject.path.startsWith("/account/edit")) {
            // Any other /account/edit path is refused here, before the /relations checks, so the
            // caller tries the WebView list next.
            return false
        } else if (urlObject.path.startsWith("/relations") && urlObject.query?.contains("type=interest&direction=rx") == true) {
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/relations") && urlObject.query?.contains("type=interest&direction=mutual") == true) {
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/relations") && urlObject.query?.contains("type=message&direction=rx") == true) {
            webViewFragment.isMovingToNative = true
            return true
        } else if (urlObject.path.startsWith("/relations") && urlObject.query?.contains("type=visit&direction=rx") == true) {
            webViewFragment.isMovingToNative = true
            return true
        }

        return false
    }

    /**
     * Returning true here makes shouldOverrideUrlLoading return false, so these paths load inside
     * the WebView.
     */
    private fun supportedWebView(urlObject: URL): Boolean {
        if (urlObject.path.startsWith("/blog")) {
            BaseLog.i("blog", "1")
            return true
        } else if (urlObject.path.startsWith("/success-story")) {
            BaseLog.i("success", "1")
            return true
        } else if (urlObject.path.startsWith("/guide")) {
            BaseLog.i("guide", "1")
            return true
        }

        return false
    }
    // endregion

    // region overrides
    override fun onPageFinished(view: WebView, url: String) {
        // The toolbar title is taken from the loaded page but set only while a WebViewFragment is
        // on top, just as stopBeatingHeart does for the spinner.
        BaseLog.i("BaseWebViewClient", "onPageFinished $url")

        super.onPageFinished(view, url)

        webViewFragment.setDidFinishLoadingWebPage(true)

        stopBeatingHeart()

        if (mainActivity != null && mainActivity.currentFragment is WebViewFragment) {
            webViewFragment.updateToolBarTitle(view.title)
        }

        // The fragment's clearHistory flag asks for the history to be reset once a page has
        // finished loading.
        if (webViewFragment.clearHistory) {
            webViewFragment.clearHistory()
        }

        webViewFragment.setRefreshing(false)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        BaseLog.i("BaseWebViewClient", "onPageStarted $url")
        // During a native hand-off a page start is ignored completely: the superclass is not
        // called, and no loading flag, spinner or tracking is set.
        if (webViewFragment.isMovingToNative) {
            return
        }

        super.onPageStarted(view, url, favicon)

        webViewFragment.setDidFinishLoadingWebPage(false)

        if (mainActivity != null && mainActivity.currentFragment is WebViewFragment) {
            mainActivity.startProgressSpinner()
        }

        // Only page starts that get past the hand-off check are reported here.
        BaseTracker.trackWebNavigation(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        BaseLog.i("BaseWebViewClient", "onReceivedError")
        super.onReceivedError(view, request, error)

        // Errors end the loading state just as a finished page does. WebView also reports failed
        // subresources here, so a single failing resource can stop the spinner.
        stopBeatingHeart()
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        BaseLog.i("BaseWebViewClient", "onReceivedHttpError")
        super.onReceivedHttpError(view, request, errorResponse)

        stopBeatingHeart()
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        BaseLog.i("BaseWebViewClient", "onReceivedSslError")
        // The superclass default cancels the load; the handler is never told to proceed.
        super.onReceivedSslError(view, handler, error)

        stopBeatingHeart()
    }

    /**
     * Returning true means this client handled the link, through a native screen or the external
     * browser, and the WebView does not load it; false lets the WebView load it. This String
     * overload is also reached on newer API levels through the default request-based overload.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        try {
            // In test builds every "staging" substring is removed before parsing, so the host
            // check uses the stripped host, while routing and the browser fallback still use the
            // original url.
            val urlObject       = URL(url.let { if (BuildConfigExt.isTest) url.replace("staging", "") else url })
            val endpointWebHost = URL(ApiServiceFactory.endpoint.web).host

            // The host comparison ignores case. Links on other hosts, and links that fail to
            // parse, skip both checks and open in the external browser.
            if(urlObject.host.equals(endpointWebHost, true)) {
                if (supportedNatively(url, urlObject)) {
                    return true
                }
                if(supportedWebView(urlObject)) {
                    return false
                }
            }
        } catch (e: MalformedURLException) {
            // do nothing
        }

        redirectToDefaultBrowser(url)
        return true
    }
    // endregion
}
