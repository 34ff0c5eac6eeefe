/*
 * Binds the activity_start_up layout, a ConstraintLayout root, to typed fields for its thirteen
 * required children. These include the error panel views, three CButtonLabel buttons, a Lottie
 * spinner, an IntroContainer and a Guideline. bind looks the children up one by one in
 * alphabetical ID order and returns null at the first missing one after logging its resource name.
 * A layout edit that drops or renames any of these IDs therefore makes every bind and inflate call
 * yield null. inflate builds the layout detached, adds it to parent only when asked, and delegates
 * to bind.
 */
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

public final class ActivityStartUpBinding implements ViewBinding {
    /**
     * contactUsBtn, retryBtn and storeBtn are all CButtonLabel and each is required, so bind fails
     * if any one is absent from the layout.
     */
    public final CButtonLabel contactUsBtn;
    public final FrameLayout contentContainer;
    public final FrameLayout debugOverlay;
    /**
     * errorInfo, errorMessage, errorTitle and errorPanel are each required and looked up
     * separately; the binding does not check that the text views sit inside the panel.
     */
    public final TextView errorInfo;
    public final TextView errorMessage;
    public final LinearLayout errorPanel;
    public final TextView errorTitle;
    public final IntroContainer introContentView;
    public final LottieAnimationView introLoadingSpinner;
    /**
     * Typed as plain View and looked up without a cast, so any view class under this ID is
     * accepted.
     */
    public final View logoOverlay;
    public final CButtonLabel retryBtn;
    public final ConstraintLayout root;
    /**
     * A Guideline is itself a View, so it must be present in the tree like the others even though
     * it draws nothing.
     */
    public final Guideline screenCenterGuideline;
    public final CButtonLabel storeBtn;
    /**
     * The same ConstraintLayout object as root; getRoot returns this field.
     */
    private final ConstraintLayout rootView;

    private ActivityStartUpBinding(ConstraintLayout rootView, CButtonLabel contactUsBtn, FrameLayout contentContainer, FrameLayout debugOverlay, TextView errorInfo, TextView errorMessage, LinearLayout errorPanel, TextView errorTitle, IntroContainer introContentView, LottieAnimationView introLoadingSpinner, View logoOverlay, CButtonLabel retryBtn, ConstraintLayout root, Guideline screenCenterGuideline, CButtonLabel storeBtn) {
        this.rootView = rootView;
        this.contactUsBtn = contactUsBtn;
        this.contentContainer = contentContainer;
        this.debugOverlay = debugOverlay;
        this.errorInfo = errorInfo;
        this.errorMessage = errorMessage;
        this.errorPanel = errorPanel;
        this.errorTitle = errorTitle;
        this.introContentView = introContentView;
        this.introLoadingSpinner = introLoadingSpinner;
        this.logoOverlay = logoOverlay;
        this.retryBtn = retryBtn;
        this.root = root;
        this.screenCenterGuideline = screenCenterGuideline;
        this.storeBtn = storeBtn;
    }

    /**
     * Failure returns null rather than throwing, so callers of bind and of both inflate overloads
     * must handle a null binding.
     */
    public static ActivityStartUpBinding bind(View view) {
        // id is reassigned before each lookup, so the logged ID is always the one that failed.
        // Example: with errorPanel absent, the log names R.id.errorPanel and no later lookup runs.
        int id = R.id.contactUsBtn;
        CButtonLabel contactUsBtn = (CButtonLabel) ViewBindings.findChildViewById(view, R.id.contactUsBtn);
        if (contactUsBtn != null) {
            id = R.id.contentContainer;
            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.contentContainer);
            if (contentContainer != null) {
                id = R.id.debugOverlay;
                FrameLayout debugOverlay = (FrameLayout) ViewBindings.findChildViewById(view, R.id.debugOverlay);
                if (debugOverlay != null) {
                    id = R.id.errorInfo;
                    TextView errorInfo = (TextView) ViewBindings.findChildViewById(view, R.id.errorInfo);
                    if (errorInfo != null) {
                        id = R.id.errorMessage;
                        TextView errorMessage = (TextView) ViewBindings.findChildViewById(view, R.id.errorMessage);
                        if (errorMessage != null) {
                            id = R.id.errorPanel;
                            LinearLayout errorPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.errorPanel);
                            if (errorPanel != null) {
                                id = R.id.errorTitle;
                                TextView errorTitle = (TextView) ViewBindings.findChildViewById(view, R.id.errorTitle);
                                if (errorTitle != null) {
                                    id = R.id.introContentView;
                                    IntroContainer introContentView = (IntroContainer) ViewBindings.findChildViewById(view, R.id.introContentView);
                                    if (introContentView != null) {
                                        id = R.id.introLoadingSpinner;
                                        LottieAnimationView introLoadingSpinner = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.introLoadingSpinner);
                                        if (introLoadingSpinner != null) {
                                            id = R.id.logoOverlay;
                                            View logoOverlayView = ViewBindings.findChildViewById(view, R.id.logoOverlay);
                                            if (logoOverlayView != null) {
                                                id = R.id.retryBtn;
                                                CButtonLabel retryBtn = (CButtonLabel) ViewBindings.findChildViewById(view, R.id.retryBtn);
                                                if (retryBtn != null) {
                                                    // The root is cast only after retryBtn is found and
                                                    // before the last two lookups. A root that is not a
                                                    // ConstraintLayout throws ClassCastException here
                                                    // even if screenCenterGuideline or storeBtn is also
                                                    // missing.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    id = R.id.screenCenterGuideline;
                                                    Guideline screenCenterGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.screenCenterGuideline);
                                                    if (screenCenterGuideline != null) {
                                                        id = R.id.storeBtn;
                                                        CButtonLabel storeBtn = (CButtonLabel) ViewBindings.findChildViewById(view, R.id.storeBtn);
                                                        if (storeBtn != null) {
                                                            // All thirteen children are non-null at this point,
                                                            // so every public field of the returned binding is
                                                            // non-null.
                                                            return new ActivityStartUpBinding(constraintLayout, contactUsBtn, contentContainer, debugOverlay, errorInfo, errorMessage, errorPanel, errorTitle, introContentView, introLoadingSpinner, logoOverlayView, retryBtn, constraintLayout, screenCenterGuideline, storeBtn);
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
        // Example: with only storeBtn missing, twelve lookups succeed, id ends as R.id.storeBtn,
        // and the log names that resource.
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    public static ActivityStartUpBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attach, so the caller places getRoot() into a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityStartUpBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the ConstraintLayout root; it is added to parent
        // afterwards only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.activity_start_up, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise addView is called
            // on null and throws NullPointerException.
            parent.addView(view);
        }
        // bind runs after the optional addView, so on a missing child the view stays attached to
        // parent while null is returned.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
