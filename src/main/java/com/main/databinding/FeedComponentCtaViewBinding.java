/*
 * Binds the single GradientFontTextView of the feed_component_cta_view layout under a
 * ConstraintLayout root. inflate builds the tree, optionally adds it to parent, then calls bind.
 * bind returns a binding only when ctaTextView is found; otherwise it logs that view's resource
 * name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedComponentCtaViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final GradientFontTextView ctaTextView;

    private FeedComponentCtaViewBinding(ConstraintLayout rootView,
                                        GradientFontTextView ctaTextView) {
        this.rootView = rootView;
        this.ctaTextView = ctaTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeedComponentCtaViewBinding bind(View rootView) {
        int id;
        // With a single lookup, the logged id on failure is ctaTextView.
        missingId: {
            id = R.id.ctaTextView;
            GradientFontTextView ctaTextView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (ctaTextView != null) {
                // rootView must be a ConstraintLayout, or this cast throws.
                return new FeedComponentCtaViewBinding((ConstraintLayout) rootView, ctaTextView);
            }
        }
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        return null;
    }

    public static FeedComponentCtaViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot false keeps the view detached; parent only supplies layout parameters.
        View view = inflater.inflate(R.layout.feed_component_cta_view, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
