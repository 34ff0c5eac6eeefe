package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.activities.startup.views.IntroContainer;
import com.main.components.buttons.CButtonLabel;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_start_up. All thirteen child views are required; none of the fields is
 * optional, and a binding either has every view or is not created.
 */
public final class ActivityStartUpBinding implements ViewBinding {
    public final CButtonLabel contactUsBtn;
    public final FrameLayout contentContainer;
    public final FrameLayout debugOverlay;
    public final TextView errorInfo;
    public final TextView errorMessage;
    public final LinearLayout errorPanel;
    public final TextView errorTitle;
    public final IntroContainer introContentView;
    public final LottieAnimationView introLoadingSpinner;
    public final View logoOverlay;
    public final CButtonLabel retryBtn;
    public final ConstraintLayout root;
    public final Guideline screenCenterGuideline;
    public final CButtonLabel storeBtn;
    /**
     * Same object as root; getRoot returns this field.
     */
    private final ConstraintLayout rootView;

    private ActivityStartUpBinding(ConstraintLayout constraintLayout, CButtonLabel cButtonLabel, FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView, TextView textView2, LinearLayout linearLayout, TextView textView3, IntroContainer introContainer, LottieAnimationView lottieAnimationView, View view, CButtonLabel cButtonLabel2, ConstraintLayout constraintLayout2, Guideline guideline, CButtonLabel cButtonLabel3) {
        this.rootView = constraintLayout;
        this.contactUsBtn = cButtonLabel;
        this.contentContainer = frameLayout;
        this.debugOverlay = frameLayout2;
        this.errorInfo = textView;
        this.errorMessage = textView2;
        this.errorPanel = linearLayout;
        this.errorTitle = textView3;
        this.introContentView = introContainer;
        this.introLoadingSpinner = lottieAnimationView;
        this.logoOverlay = view;
        this.retryBtn = cButtonLabel2;
        this.root = constraintLayout2;
        this.screenCenterGuideline = guideline;
        this.storeBtn = cButtonLabel3;
    }

    /**
     * Checks the thirteen children in declaration order and stops at the first one missing.
     * Nothing is partially returned: any gap yields null after one log line.
     */
    public static ActivityStartUpBinding bind(View view) {
        // i is reassigned before each lookup, so the logged ID is always the one that failed.
        // Example: with errorPanel absent, the log names R.id.errorPanel and no later lookup runs.
        int i = R.id.contactUsBtn;
        CButtonLabel cButtonLabel = (CButtonLabel) ViewBindings.findChildViewById(view, R.id.contactUsBtn);
        if (cButtonLabel != null) {
            i = R.id.contentContainer;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.contentContainer);
            if (frameLayout != null) {
                i = R.id.debugOverlay;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.debugOverlay);
                if (frameLayout2 != null) {
                    i = R.id.errorInfo;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.errorInfo);
                    if (textView != null) {
                        i = R.id.errorMessage;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.errorMessage);
                        if (textView2 != null) {
                            i = R.id.errorPanel;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.errorPanel);
                            if (linearLayout != null) {
                                i = R.id.errorTitle;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.errorTitle);
                                if (textView3 != null) {
                                    i = R.id.introContentView;
                                    IntroContainer introContainer = (IntroContainer) ViewBindings.findChildViewById(view, R.id.introContentView);
                                    if (introContainer != null) {
                                        i = R.id.introLoadingSpinner;
                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.introLoadingSpinner);
                                        if (lottieAnimationView != null) {
                                            i = R.id.logoOverlay;
                                            // logoOverlay is kept as a plain View, so no cast is
                                            // applied and any view type with this ID is accepted.
                                            View logoOverlayView = ViewBindings.findChildViewById(view, R.id.logoOverlay);
                                            if (logoOverlayView != null) {
                                                i = R.id.retryBtn;
                                                CButtonLabel cButtonLabel2 = (CButtonLabel) ViewBindings.findChildViewById(view, R.id.retryBtn);
                                                if (cButtonLabel2 != null) {
                                                    // The root is cast before screenCenterGuideline is
                                                    // checked, so a root that is not a ConstraintLayout
                                                    // throws ClassCastException even if later views are
                                                    // missing.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    i = R.id.screenCenterGuideline;
                                                    // The Guideline is looked up like any other view; it
                                                    // must exist in the layout or binding fails.
                                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.screenCenterGuideline);
                                                    if (guideline != null) {
                                                        i = R.id.storeBtn;
                                                        CButtonLabel cButtonLabel3 = (CButtonLabel) ViewBindings.findChildViewById(view, R.id.storeBtn);
                                                        if (cButtonLabel3 != null) {
                                                            // constraintLayout is passed twice, once as rootView
                                                            // and once as root.
                                                            return new ActivityStartUpBinding(constraintLayout, cButtonLabel, frameLayout, frameLayout2, textView, textView2, linearLayout, textView3, introContainer, lottieAnimationView, logoOverlayView, cButtonLabel2, constraintLayout, guideline, cButtonLabel3);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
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

    /**
     * Inflates without a parent, so the root's layout parameters from the XML have no parent to
     * apply to.
     */
    public static ActivityStartUpBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityStartUpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind gets the ConstraintLayout root; it is added to viewGroup
        // afterwards only when z is true.
        View view = layoutInflater.inflate(R.layout.activity_start_up, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
