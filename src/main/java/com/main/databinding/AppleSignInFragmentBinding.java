package com.main.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

/**
 * Has no inflate methods; callers inflate the layout themselves and pass its root to bind.
 */
public final class AppleSignInFragmentBinding implements ViewBinding {
    public final WebView appleWebView;
    public final LottieAnimationView progress;
    private final FrameLayout rootView;
    public final FrameLayout rootFrame;

    private AppleSignInFragmentBinding(FrameLayout frameLayout, WebView webView, LottieAnimationView lottieAnimationView, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.appleWebView = webView;
        this.progress = lottieAnimationView;
        this.rootFrame = frameLayout2;
    }

    /**
     * Requires appleWebView and progress; returns null after logging the first missing ID.
     */
    public static AppleSignInFragmentBinding bind(View view) {
        int i = R.id.appleWebView;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.appleWebView);
        if (webView != null) {
            i = R.id.progress;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress);
            if (lottieAnimationView != null) {
                // The root is used as both rootView and rootFrame; a root that is not a
                // FrameLayout throws ClassCastException.
                FrameLayout frameLayout = (FrameLayout) view;
                return new AppleSignInFragmentBinding(frameLayout, webView, lottieAnimationView, frameLayout);
            }
        }
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
