/*
 * Binds a FrameLayout-rooted layout holding a WebView and a Lottie progress animation. bind looks
 * up appleWebView, then progress, and at the first missing one logs its resource name and returns
 * null. The class offers only bind, so the caller must already have the inflated view.
 */
package com.main.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class AppleSignInFragmentBinding implements ViewBinding {
    public final WebView appleWebView;
    public final LottieAnimationView progress;
    private final FrameLayout rootView;
    public final FrameLayout rootFrame;

    private AppleSignInFragmentBinding(FrameLayout rootView, WebView appleWebView, LottieAnimationView progress, FrameLayout rootFrame) {
        this.rootView = rootView;
        this.appleWebView = appleWebView;
        this.progress = progress;
        this.rootFrame = rootFrame;
    }

    public static AppleSignInFragmentBinding bind(View view) {
        // id follows the current lookup so the log names the missing view; for example, if
        // appleWebView is found but progress is absent, the log names R.id.progress.
        int id = R.id.appleWebView;
        WebView appleWebView = (WebView) ViewBindings.findChildViewById(view, R.id.appleWebView);
        if (appleWebView != null) {
            id = R.id.progress;
            LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress);
            if (progress != null) {
                // Cast only after both children are found, so a non-FrameLayout root throws
                // ClassCastException.
                FrameLayout frameLayout = (FrameLayout) view;
                return new AppleSignInFragmentBinding(frameLayout, appleWebView, progress, frameLayout);
            }
        }
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
