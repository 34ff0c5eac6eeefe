/*
 * Binds the activity_sign_up layout, whose root is a RelativeLayout, to typed fields for seven
 * required children. One of them, backBtn, is exposed as a nested IntroButtonBackViewBinding
 * rather than a raw view. bind finds each child in a fixed order and stops at the first missing
 * one to log its resource name and return null. inflate builds the layout detached, attaches it to
 * parent only when asked, and then calls bind.
 */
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

public final class ActivitySignUpBinding implements ViewBinding {
    /**
     * Holds whatever IntroButtonBackViewBinding.bind returned for the backBtn child view, not the
     * view itself.
     */
    public final IntroButtonBackViewBinding backBtn;
    public final FrameLayout base;
    public final FrameLayout fragmentPlaceholder;
    public final FrameLayout fullScreenFragmentPlaceholder;
    public final CButtonSquare nextBtn;
    public final ProgressBar progress;
    public final RelativeLayout root;
    public final SafeScrollView scrollView;
    /**
     * The same RelativeLayout as root; getRoot returns this one.
     */
    private final RelativeLayout rootView;

    private ActivitySignUpBinding(RelativeLayout rootView, IntroButtonBackViewBinding backBtn, FrameLayout base, FrameLayout fragmentPlaceholder, FrameLayout fullScreenFragmentPlaceholder, CButtonSquare nextBtn, ProgressBar progress, RelativeLayout root, SafeScrollView scrollView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.base = base;
        this.fragmentPlaceholder = fragmentPlaceholder;
        this.fullScreenFragmentPlaceholder = fullScreenFragmentPlaceholder;
        this.nextBtn = nextBtn;
        this.progress = progress;
        this.root = root;
        this.scrollView = scrollView;
    }

    /**
     * Returns null rather than throwing on a missing child, so callers must check the result
     * before using any field.
     */
    public static ActivitySignUpBinding bind(View view) {
        // id is updated before every lookup, so the log names whichever view was missing.
        int id = R.id.backBtn;
        View backBtnView = ViewBindings.findChildViewById(view, R.id.backBtn);
        if (backBtnView != null) {
            // The nested binding is built before the other six lookups, so that work happens even
            // when bind later returns null for a missing sibling.
            IntroButtonBackViewBinding backBtnBinding = IntroButtonBackViewBinding.bind(backBtnView);
            id = R.id.base;
            FrameLayout base = (FrameLayout) ViewBindings.findChildViewById(view, R.id.base);
            if (base != null) {
                id = R.id.fragmentPlaceholder;
                FrameLayout fragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
                if (fragmentPlaceholder != null) {
                    id = R.id.fullScreenFragmentPlaceholder;
                    FrameLayout fullScreenFragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fullScreenFragmentPlaceholder);
                    if (fullScreenFragmentPlaceholder != null) {
                        id = R.id.nextBtn;
                        CButtonSquare nextBtn = (CButtonSquare) ViewBindings.findChildViewById(view, R.id.nextBtn);
                        if (nextBtn != null) {
                            id = R.id.progress;
                            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                            if (progress != null) {
                                // Cast before the scrollView lookup, so a root that is not a
                                // RelativeLayout throws ClassCastException here even if scrollView
                                // is missing too.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                id = R.id.scrollView;
                                SafeScrollView scrollView = (SafeScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                if (scrollView != null) {
                                    return new ActivitySignUpBinding(relativeLayout, backBtnBinding, base, fragmentPlaceholder, fullScreenFragmentPlaceholder, nextBtn, progress, relativeLayout, scrollView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with nextBtn absent, id is R.id.nextBtn here, and progress and scrollView are
        // never looked up.
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    public static ActivitySignUpBinding inflate(LayoutInflater layoutInflater) {
        // Convenience overload with no parent and no attach, so the caller adds getRoot() to a
        // hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySignUpBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind sees the layout root itself; it is added to parent only
        // when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.activity_sign_up, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
