/*
 * Shows a web page inside a fragment, with a toolbar title and pull-to-refresh. create stores an
 * optional title resource and a URL built from the web endpoint plus a path. onAfterViews applies
 * the title. Each onResume reconfigures cookies, the refresh layout and the WebView, then loads
 * any pending URL once. Saved WebView state is restored in onActivityCreated, and a restored page
 * that has finished loading is kept instead of reloaded. Public setters expose load status, the
 * pending URL, the refresh indicator and the title to other code.
 */
package com.main.pages.webview

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.main.ProductValues
import com.main.R
import com.main.activities.main.MainActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiServiceFactory
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.BaseWebViewClient
import com.main.databinding.FragmentWebViewBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.views.CustomWebView

class WebViewFragment :
    BaseFragment<FragmentWebViewBinding>(R.layout.fragment_web_view),
    SwipeRefreshLayout.OnRefreshListener {

    override val TAG: String = "WebViewFragment"

    /**
     * Set in onSaveInstanceState, not on restore, and never reset here; onResume reads it together
     * with didFinishLoadingWebPage to decide whether to skip loading.
     */
    private var hasRestoredFromSavedInstance: Boolean = false
    private var didFinishLoadingWebPage: Boolean = false
    private var isReturningFromProfilePicture: Boolean = false
    var clearHistory: Boolean = false
        private set
    /**
     * Written by setUserVisibleHint: true while the fragment is hidden, false once it becomes
     * visible again.
     */
    var isMovingToNative: Boolean = false
    /**
     * Pending URL: onResume loads it and then nulls it, so later resumes do not load it again.
     */
    private var navigateToUrl: String? = null
    private var pageTitleRes: Int? = null

    companion object {
        fun create(initialTitle: Int?, path: String): WebViewFragment =
            WebViewFragment().apply {
                pageTitleRes = initialTitle
                // Plain concatenation, so the path must bring any separator itself; a web value W/
                // and a path faq give W/faq.
                navigateToUrl = ApiServiceFactory.endpoint.web + path
            }
    }

    override fun bind(view: View): FragmentWebViewBinding =
        FragmentWebViewBinding.bind(view)

    /**
     * Not a pure query: when history exists it also navigates back and returns true, while false
     * tells the caller that nothing was consumed.
     */
    fun canGoBack(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            false
        }
    }

    fun clearHistory() {
        binding.webView.clearHistory()
        clearHistory = false
    }

    private fun reloadWebView() {
        binding.webView.reload()
    }

    private fun setOnScrollListener() {
        binding.webView.setOnScrollChangedCallback(object : CustomWebView.OnScrollChangedCallback {
            override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Refresh is enabled only by an upward scroll that ends at the top: oldt 40 to t 0
                // enables it, while 0 to 0 or 30 to 10 disables it.
                bindingOrNull?.webSwipeRefreshLayout?.isEnabled = (t < oldt) && (t <= 0)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before onResume, so the restored history is in place before onResume decides
        // whether to load navigateToUrl.
        savedInstanceState?.let { binding.webView.restoreState(it) }
    }

    override fun onAfterViews() {
        super.onAfterViews()
        binding.root.applySystemBarsPadding(bottom = true)
        pageTitleRes?.let { binding.toolbar.setTitle(it) }
    }

    override fun onPause() {
        super.onPause()
        activity?.asBaseFragmentActivity()?.apply {
            stopProgressSpinner()
        }
        // Disabled while paused; onResume turns it back on.
        binding.webSwipeRefreshLayout.isEnabled = false
    }

    override fun onRefresh() {
        // The reload is attempted even when offline; the dialog is only shown in addition.
        reloadWebView()
        if (ServiceGenerator.isConnected().not()) {
            CDialogInfo.showOfflineDialog(context)
        }
    }

    override fun onResume() {
        super.onResume()
        BaseLog.i(TAG, "onResume")

        CookieManager.getInstance().setAcceptCookie(true)

        binding.webSwipeRefreshLayout.apply {
            setOnRefreshListener(this@WebViewFragment)
            setColorSchemeResources(
                R.color.cc_swipe_to_refresh_gradient_start,
                R.color.cc_swipe_to_refresh_gradient_end
            )
            isEnabled = true
        }

        binding.webView.apply {
            // A new web client and chrome client are attached on every resume, replacing the
            // earlier ones.
            webViewClient = BaseWebViewClient(this@WebViewFragment)
            setOnScrollListener()
            webChromeClient = WebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                // Cached content is used only while valid; otherwise the network is used.
                cacheMode = WebSettings.LOAD_DEFAULT
                domStorageEnabled = true
                userAgentString = ProductValues.USER_AGENT
            }
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        }

        // A restored, fully loaded page is kept unless a notification is pending
        if (hasRestoredFromSavedInstance && didFinishLoadingWebPage && (activity as? MainActivity)?.notificationModel == null) {
            return
        }

        navigateToUrl?.let {
            binding.webView.loadUrl(it)
            navigateToUrl = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        hasRestoredFromSavedInstance = true
        binding.webView.saveState(outState)
    }

    fun setDidFinishLoadingWebPage(didFinishLoadingWebPage: Boolean) {
        this.didFinishLoadingWebPage = didFinishLoadingWebPage
    }

    fun setNavigateToUrl(navigateToUrl: String?) {
        this.navigateToUrl = navigateToUrl
    }

    fun setPageTitleRes(pageTitleRes: Int?) {
        this.pageTitleRes = pageTitleRes
    }

    fun setRefreshing(isRefreshing: Boolean) {
        binding.webSwipeRefreshLayout.isRefreshing = isRefreshing
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            isMovingToNative = false

            if (isReturningFromProfilePicture) {
                isReturningFromProfilePicture = false
                // canGoBack is called for its side effect: it steps back when it can, and the page
                // is reloaded only when there is no history.
                if (!canGoBack()) reloadWebView()
            }
        } else {
            isMovingToNative = true
        }
    }

    fun updateToolBarTitle(title: String?) {
        // When there is no binding, the ?. chain turns this into a no-op, so title updates that
        // arrive after the view is gone are ignored.
        bindingOrNull?.toolbar?.setTitle(title)
    }

}
