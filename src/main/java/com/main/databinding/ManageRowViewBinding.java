/*
 * Inflates or binds a menu row layout with a FrameLayout root, giving access to its badge,
 * gradient content text, disclosure icon, gradient icon, title and card wrapper. inflate builds
 * the tree from the manage row layout and delegates to bind. bind resolves six children by id in
 * order; if any is absent, it logs the first missing resource name and returns null.
 * manageRowFrame is not a child but the root frame itself.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageRowViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final CBadgeIndicator badge;

    public final GradientFontTextView content;

    public final ImageView disclosureIcon;

    public final GradientImageView icon;

    public final FrameLayout manageRowFrame;

    public final FontTextView title;

    public final CardView wrapper;

    private ManageRowViewBinding(FrameLayout rootView, CBadgeIndicator badge,
            GradientFontTextView content, ImageView disclosureIcon,
            GradientImageView icon, FrameLayout manageRowFrame,
            FontTextView title, CardView wrapper) {
        this.rootView = rootView;
        this.badge = badge;
        this.content = content;
        this.disclosureIcon = disclosureIcon;
        this.icon = icon;
        this.manageRowFrame = manageRowFrame;
        this.title = title;
        this.wrapper = wrapper;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, the row is added to parent as its last child, so parent must
     * then be non-null. The binding is built from the row, not the parent.
     */
    public static ManageRowViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the row itself while still using parent for
        // its layout params.
        View root = inflater.inflate(R.layout.manage_row_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With icon and wrapper both missing, the checks stop at icon, so R.id.icon is logged and
     * wrapper is never searched.
     */
    public static ManageRowViewBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.badge;
            CBadgeIndicator badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.content;
            GradientFontTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.disclosureIcon;
            ImageView disclosureIcon = ViewBindings.findChildViewById(rootView, id);
            if (disclosureIcon == null) {
                break missingId;
            }

            id = R.id.icon;
            GradientImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast sits between the icon and title checks, so a root that is not a FrameLayout
            // throws ClassCastException before title and wrapper are looked up.
            FrameLayout manageRowFrame = (FrameLayout) rootView;

            id = R.id.title;
            FontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wrapper;
            CardView wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            return new ManageRowViewBinding((FrameLayout) rootView, badge, content, disclosureIcon, icon,
                    manageRowFrame, title, wrapper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
