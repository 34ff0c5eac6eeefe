package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.main.R;
import com.main.components.buttons.CButtonSquare;
import com.main.views.SafeScrollView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_sign_up; backBtn is a nested binding rather than a view, and rootView and
 * root are the same RelativeLayout.
 */
public final class ActivitySignUpBinding implements ViewBinding {
    public final IntroButtonBackViewBinding backBtn;
    public final FrameLayout base;
    public final FrameLayout fragmentPlaceholder;
    public final FrameLayout fullScreenFragmentPlaceholder;
    public final CButtonSquare nextBtn;
    public final ProgressBar progress;
    public final RelativeLayout root;
    public final SafeScrollView scrollView;
    private final RelativeLayout rootView;

    private ActivitySignUpBinding(RelativeLayout relativeLayout, IntroButtonBackViewBinding introButtonBackViewBinding, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, CButtonSquare cButtonSquare, ProgressBar progressBar, RelativeLayout relativeLayout2, SafeScrollView safeScrollView) {
        this.rootView = relativeLayout;
        this.backBtn = introButtonBackViewBinding;
        this.base = frameLayout;
        this.fragmentPlaceholder = frameLayout2;
        this.fullScreenFragmentPlaceholder = frameLayout3;
        this.nextBtn = cButtonSquare;
        this.progress = progressBar;
        this.root = relativeLayout2;
        this.scrollView = safeScrollView;
    }

    /**
     * Looks up each required child in order and returns null after logging the first missing ID;
     * no partial binding is ever returned.
     */
    public static ActivitySignUpBinding bind(View view) {
        // i is updated before every lookup, so the log names whichever view was missing.
        int i = R.id.backBtn;
        View backBtnView = ViewBindings.findChildViewById(view, R.id.backBtn);
        if (backBtnView != null) {
            // backBtn is bound through its own binding class as soon as its view is found, before
            // base and the later views are checked.
            IntroButtonBackViewBinding backBtnBinding = IntroButtonBackViewBinding.bind(backBtnView);
            i = R.id.base;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.base);
            if (frameLayout != null) {
                i = R.id.fragmentPlaceholder;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
                if (frameLayout2 != null) {
                    i = R.id.fullScreenFragmentPlaceholder;
                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fullScreenFragmentPlaceholder);
                    if (frameLayout3 != null) {
                        i = R.id.nextBtn;
                        CButtonSquare cButtonSquare = (CButtonSquare) ViewBindings.findChildViewById(view, R.id.nextBtn);
                        if (cButtonSquare != null) {
                            i = R.id.progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                            if (progressBar != null) {
                                // The root is cast before scrollView is checked, so a root that is
                                // not a RelativeLayout throws ClassCastException whatever
                                // scrollView's state.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                i = R.id.scrollView;
                                SafeScrollView safeScrollView = (SafeScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                if (safeScrollView != null) {
                                    // relativeLayout fills both rootView and root.
                                    return new ActivitySignUpBinding(relativeLayout, backBtnBinding, frameLayout, frameLayout2, frameLayout3, cButtonSquare, progressBar, relativeLayout, safeScrollView);
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public static ActivitySignUpBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySignUpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind sees the layout root itself; it is added to viewGroup only
        // when z is true.
        View view = layoutInflater.inflate(R.layout.activity_sign_up, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
