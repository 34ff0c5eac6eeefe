/*
 * Shows Apple's authorization page in a WebView. create attaches an AppleWebViewClient built for
 * the activity. onAfterViews shows the spinner, turns on JavaScript, installs that client and
 * loads the authorize URL. The URL carries the package name as client id, the client's redirect
 * URI, a code plus id token response posted as a form, and the name and email scopes.
 */
package com.main.controllers.connections.apple

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.controllers.connections.apple.views.AppleWebViewClient
import com.main.databinding.AppleSignInFragmentBinding
import com.main.pages.BaseFragment

/** Sign in with Apple's web page; the result comes out of [webViewClient]. */
class AppleSignInFragment : BaseFragment<AppleSignInFragmentBinding>(R.layout.apple_sign_in_fragment) {
    /**
     * Must be set before the views are built, as create does; onAfterViews reads it, and an unset
     * lateinit throws there.
     */
    lateinit var webViewClient: AppleWebViewClient

    override fun bind(contentView: View) = AppleSignInFragmentBinding.bind(contentView)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAfterViews() {
        binding.progress.visibility = View.VISIBLE
        binding.appleWebView.settings.javaScriptEnabled = true
        // The client is installed before loadUrl, so it sees every navigation of the page,
        // including the redirect.
        binding.appleWebView.webViewClient = webViewClient
        binding.appleWebView.loadUrl(
            Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                .appendQueryParameter("client_id", requireContext().packageName)
                .appendQueryParameter("redirect_uri", AppleWebViewClient.REDIRECT_URI)
                .appendQueryParameter("response_type", "code id_token")
                .appendQueryParameter("response_mode", "form_post")
                .appendQueryParameter("scope", "name email")
                .build().toString()
        )
    }

    fun stopProgressSpinner() {
        // Goes through bindingOrNull, so a call after the view is gone does nothing instead of
        // failing.
        bindingOrNull?.progress?.visibility = View.GONE
    }

    companion object {
        /**
         * The one way shown to build the fragment with its webViewClient set.
         */
        fun create(activity: BaseFragmentActivity<*>) = AppleSignInFragment().apply { webViewClient = AppleWebViewClient(activity) }
    }
}
