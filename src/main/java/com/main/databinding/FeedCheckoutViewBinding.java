/*
 * Binds a LinearLayout root and its CheckoutWidgetLarge and CHeaderView descendants to typed
 * fields. inflate creates the tree from feed_checkout_view without attaching it during inflation,
 * adds it to parent only when asked, and passes it to bind. bind looks up checkoutWidget, then
 * headerView. If either is absent, it logs the missing id and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.checkoutwidget.CheckoutWidgetLarge;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedCheckoutViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckoutWidgetLarge checkoutWidget;

    public final CHeaderView headerView;

    private FeedCheckoutViewBinding(LinearLayout rootView, CheckoutWidgetLarge checkoutWidget,
                                    CHeaderView headerView) {
        this.rootView = rootView;
        this.checkoutWidget = checkoutWidget;
        this.headerView = headerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedCheckoutViewBinding bind(View rootView) {
        int id;
        // Because checkoutWidget is checked first, only its id is logged when both views are
        // missing.
        missingId: {
            id = R.id.checkoutWidget;
            CheckoutWidgetLarge checkoutWidget = (CheckoutWidgetLarge) ViewBindings.findChildViewById(rootView, id);
            if (checkoutWidget != null) {
                id = R.id.headerView;
                CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
                if (headerView != null) {
                    // The root cast throws ClassCastException if the inflated root is not a
                    // LinearLayout.
                    return new FeedCheckoutViewBinding((LinearLayout) rootView, checkoutWidget,
                            headerView);
                }
            }
        }
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        return null;
    }

    public static FeedCheckoutViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View view = inflater.inflate(R.layout.feed_checkout_view, parent, false);

        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }
}
