/*
 * Binds the feed_component_header_view layout to typed fields. The LinearLayout root is exposed
 * both through getRoot and as headerLayout, alongside a CBadgeIndicator and two FontTextViews for
 * content and headline. inflate creates the tree, optionally attaches it, then bind looks up
 * headerBadgeView, headerContentView and headerHeadlineView in that order. A binding is built only
 * when all three are found; otherwise the first missing id is logged and null is returned.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedComponentHeaderViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CBadgeIndicator headerBadgeView;

    public final FontTextView headerContentView;

    public final FontTextView headerHeadlineView;

    /**
     * Same object as rootView; set by casting the root, not by an id lookup.
     */
    public final LinearLayout headerLayout;

    private FeedComponentHeaderViewBinding(LinearLayout rootView,
                                           CBadgeIndicator headerBadgeView, FontTextView headerContentView,
                                           FontTextView headerHeadlineView, LinearLayout headerLayout) {
        this.rootView = rootView;
        this.headerBadgeView = headerBadgeView;
        this.headerContentView = headerContentView;
        this.headerHeadlineView = headerHeadlineView;
        this.headerLayout = headerLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedComponentHeaderViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.headerBadgeView;
            CBadgeIndicator headerBadgeView = (CBadgeIndicator) ViewBindings.findChildViewById(rootView, id);
            if (headerBadgeView != null) {
                id = R.id.headerContentView;
                FontTextView headerContentView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                if (headerContentView != null) {
                    id = R.id.headerHeadlineView;
                    FontTextView headerHeadlineView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                    if (headerHeadlineView != null) {
                        // Taken from the root rather than looked up, since findChildViewById only
                        // searches below the root. A root that is not a LinearLayout throws
                        // ClassCastException here.
                        LinearLayout headerLayout = (LinearLayout) rootView;

                        return new FeedComponentHeaderViewBinding((LinearLayout) rootView,
                                headerBadgeView, headerContentView, headerHeadlineView, headerLayout);
                    }
                }
            }
        }
        // id still holds the last id tried, for example headerContentView when the badge was found
        // but the content view was not.
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        return null;
    }

    public static FeedComponentHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // parent, if given, supplies layout parameters only; it is attached below when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.feed_component_header_view, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
