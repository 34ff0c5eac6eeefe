/*
 * Watches the WebView's navigation for the Apple sign-in redirect. Both shouldOverrideUrlLoading
 * overloads send a URL that starts with REDIRECT_URI to handleUrl and stop the WebView from
 * loading it, while every other URL loads normally. handleUrl parses the credential, stores its
 * token in the activity's preferences and completes the Single from resultObservable, or fails
 * that Single when parsing yields null. onPageFinished stops the activity's spinner, and also the
 * spinner of an AppleSignInFragment when that is the current fragment.
 */
package com.main.controllers.connections.apple.views

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.main.activities.BaseFragmentActivity
import com.main.controllers.connections.apple.AppleIdCredential
import com.main.controllers.connections.apple.AppleSignInFragment
import com.main.devutilities.BaseLog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Turns the redirect to REDIRECT_URI into an AppleIdCredential and delivers it once through
 * resultObservable. Every other URL is loaded by the WebView.
 */
class AppleWebViewClient(
    private val activity: BaseFragmentActivity<*>
) : WebViewClient() {

    /**
     * Created on the first read of resultObservable and reused afterwards, so every caller gets
     * the same Single instance.
     */
    private var resultObservableField: Single<AppleIdCredential>? = null
    val resultObservable: Single<AppleIdCredential>
        get() {
            // Single.create runs this block once per subscription, so resultEmitter holds the
            // emitter of the latest subscriber. Before anyone subscribes it is null, and
            // handleUrl's result is not delivered to anyone.
            if(resultObservableField == null) resultObservableField = Single.create<AppleIdCredential> {
                resultEmitter = it
            }

            return resultObservableField!!
        }
    private var resultEmitter: SingleEmitter<AppleIdCredential>? = null

    private fun handleUrl(url: String) {
        val auth = AppleIdCredential.from(url)

        if (auth != null) {
            // The token is saved under client_secret before the emitter fires. apply writes
            // asynchronously, so the write may not have finished when subscribers run.
            activity.getPreferences(Context.MODE_PRIVATE)
                    .edit()
                    .putString("client_secret", auth.appleIdToken)
                    .apply()

            resultEmitter?.onSuccess(auth)

        } else {
            BaseLog.e("AppleWebView", "ERROR: We couldn't get the Auth Code")
            resultEmitter?.onError(AppleException("Couldn't get the Auth Code"))
        }

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.stopProgressSpinner()
        (activity.currentFragment as? AppleSignInFragment)?.stopProgressSpinner()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The WebView loads every URL except the redirect, which carries the credential
        return if (request?.url.toString().startsWith(REDIRECT_URI)) {
            handleUrl(request?.url.toString())
            true
        } else {
            false
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // The WebView loads every URL except the redirect, which carries the credential
        return if (url.startsWith(REDIRECT_URI)) {
            handleUrl(url)
            true
        } else {
            false
        }
    }

    class AppleException(message: String): Exception(message)

    companion object {
        const val REDIRECT_URI = "https://api.service.example/auth/apple/redirect"
    }
}
