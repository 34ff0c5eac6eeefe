/*
 * Binds the activity_modal layout, a FrameLayout root holding six required children: a
 * RoundedView, two plain Views, two FrameLayout placeholders and a SlidingUpPanelLayout. bind
 * looks them up one at a time in a fixed order. At the first missing child it logs that child's
 * resource name and returns null, so any caller of bind or inflate must handle a null result.
 * inflate builds the tree detached, adds it to parent only on request, then delegates to bind.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.main.R;
import com.main.views.RoundedView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ActivityModalBinding implements ViewBinding {
    public final RoundedView clippingView;
    /**
     * dimBackgroundView and dummyView are looked up as plain View with no cast, so any view type
     * under these IDs is accepted.
     */
    public final View dimBackgroundView;
    public final View dummyView;
    public final FrameLayout fragmentPlaceholder;
    public final FrameLayout fullScreenFragmentPlaceholder;
    /**
     * rootView and root reference the same FrameLayout; getRoot returns rootView.
     */
    private final FrameLayout rootView;
    public final FrameLayout root;
    public final SlidingUpPanelLayout slidingLayout;

    private ActivityModalBinding(FrameLayout rootView, RoundedView clippingView, View dimBackgroundView, View dummyView, FrameLayout fragmentPlaceholder, FrameLayout fullScreenFragmentPlaceholder, FrameLayout root, SlidingUpPanelLayout slidingLayout) {
        this.rootView = rootView;
        this.clippingView = clippingView;
        this.dimBackgroundView = dimBackgroundView;
        this.dummyView = dummyView;
        this.fragmentPlaceholder = fragmentPlaceholder;
        this.fullScreenFragmentPlaceholder = fullScreenFragmentPlaceholder;
        this.root = root;
        this.slidingLayout = slidingLayout;
    }

    public static ActivityModalBinding bind(View view) {
        // id tracks the ID currently being looked up, so the log names the failing view.
        int id = R.id.clippingView;
        RoundedView clippingView = (RoundedView) ViewBindings.findChildViewById(view, R.id.clippingView);
        if (clippingView != null) {
            id = R.id.dimBackgroundView;
            View dimBackground = ViewBindings.findChildViewById(view, R.id.dimBackgroundView);
            if (dimBackground != null) {
                id = R.id.dummyView;
                View dummy = ViewBindings.findChildViewById(view, R.id.dummyView);
                if (dummy != null) {
                    id = R.id.fragmentPlaceholder;
                    FrameLayout fragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
                    if (fragmentPlaceholder != null) {
                        id = R.id.fullScreenFragmentPlaceholder;
                        FrameLayout fullScreenFragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fullScreenFragmentPlaceholder);
                        if (fullScreenFragmentPlaceholder != null) {
                            // The root cast happens before the slidingLayout lookup, so a root
                            // that is not a FrameLayout throws ClassCastException here even when
                            // slidingLayout is also missing.
                            FrameLayout frameLayout3 = (FrameLayout) view;
                            id = R.id.slidingLayout;
                            SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) ViewBindings.findChildViewById(view, R.id.slidingLayout);
                            if (slidingLayout != null) {
                                return new ActivityModalBinding(frameLayout3, clippingView, dimBackground, dummy, fragmentPlaceholder, fullScreenFragmentPlaceholder, frameLayout3, slidingLayout);
                            }
                        }
                    }
                }
            }
        }
        // Example: with dummyView absent, id is R.id.dummyView here, and the fragmentPlaceholder,
        // fullScreenFragmentPlaceholder and slidingLayout lookups never run.
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    public static ActivityModalBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the returned root is unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityModalBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; it is added to parent afterwards
        // only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.activity_modal, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(view);
        }
        // bind runs after any addView, so a view that lacks a child stays attached to parent even
        // though null is returned.
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
