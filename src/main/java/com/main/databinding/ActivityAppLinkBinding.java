/*
 * View binding for the activity_app_link layout. inflate builds the view tree, and bind looks up
 * its one required child, fragmentPlaceholder. The returned binding's root and rootView both point
 * to the layout's LinearLayout. When that child is missing, bind logs its resource name and
 * returns null instead of throwing, so callers must check for null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ActivityAppLinkBinding implements ViewBinding {
    public final FrameLayout fragmentPlaceholder;
    private final LinearLayout rootView;
    public final LinearLayout root;

    private ActivityAppLinkBinding(LinearLayout rootView, FrameLayout fragmentPlaceholder, LinearLayout root) {
        this.rootView = rootView;
        this.fragmentPlaceholder = fragmentPlaceholder;
        this.root = root;
    }

    /**
     * Casts the view itself to LinearLayout, so a root of another layout type throws
     * ClassCastException once the placeholder is found.
     */
    public static ActivityAppLinkBinding bind(View view) {
        FrameLayout fragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
        if (fragmentPlaceholder != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ActivityAppLinkBinding(linearLayout, fragmentPlaceholder, linearLayout);
        }
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragmentPlaceholder)));
        return null;
    }

    public static ActivityAppLinkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAppLinkBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root rather than the parent; it is added
        // to parent below only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.activity_app_link, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the one-argument inflate passes
            // false and so never reaches this.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
