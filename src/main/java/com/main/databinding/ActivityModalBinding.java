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

/**
 * Holds the views of activity_modal; rootView and root refer to the same FrameLayout.
 */
public final class ActivityModalBinding implements ViewBinding {
    public final RoundedView clippingView;
    public final View dimBackgroundView;
    public final View dummyView;
    public final FrameLayout fragmentPlaceholder;
    public final FrameLayout fullScreenFragmentPlaceholder;
    private final FrameLayout rootView;
    public final FrameLayout root;
    public final SlidingUpPanelLayout slidingLayout;

    private ActivityModalBinding(FrameLayout frameLayout, RoundedView roundedView, View view, View view2, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, SlidingUpPanelLayout slidingUpPanelLayout) {
        this.rootView = frameLayout;
        this.clippingView = roundedView;
        this.dimBackgroundView = view;
        this.dummyView = view2;
        this.fragmentPlaceholder = frameLayout2;
        this.fullScreenFragmentPlaceholder = frameLayout3;
        this.root = frameLayout4;
        this.slidingLayout = slidingUpPanelLayout;
    }

    /**
     * Checks six views in order: clippingView, dimBackgroundView, dummyView, fragmentPlaceholder,
     * fullScreenFragmentPlaceholder, slidingLayout. The first missing one is logged by name and
     * null is returned.
     */
    public static ActivityModalBinding bind(View view) {
        // i tracks the ID currently being looked up, so the log names the failing view.
        int i = R.id.clippingView;
        RoundedView roundedView = (RoundedView) ViewBindings.findChildViewById(view, R.id.clippingView);
        if (roundedView != null) {
            i = R.id.dimBackgroundView;
            View dimBackground = ViewBindings.findChildViewById(view, R.id.dimBackgroundView);
            if (dimBackground != null) {
                i = R.id.dummyView;
                View dummy = ViewBindings.findChildViewById(view, R.id.dummyView);
                if (dummy != null) {
                    i = R.id.fragmentPlaceholder;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
                    if (frameLayout != null) {
                        i = R.id.fullScreenFragmentPlaceholder;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fullScreenFragmentPlaceholder);
                        if (frameLayout2 != null) {
                            // The root is cast before slidingLayout is checked, so a root that is
                            // not a FrameLayout throws ClassCastException even when slidingLayout
                            // is missing.
                            FrameLayout frameLayout3 = (FrameLayout) view;
                            i = R.id.slidingLayout;
                            SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) ViewBindings.findChildViewById(view, R.id.slidingLayout);
                            if (slidingUpPanelLayout != null) {
                                // frameLayout3 is passed twice, as rootView and as root.
                                return new ActivityModalBinding(frameLayout3, roundedView, dimBackground, dummy, frameLayout, frameLayout2, frameLayout3, slidingUpPanelLayout);
                            }
                        }
                    }
                }
            }
        }
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public static ActivityModalBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityModalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind gets the layout root; it is added to viewGroup afterwards
        // only when z is true.
        View view = layoutInflater.inflate(R.layout.activity_modal, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
