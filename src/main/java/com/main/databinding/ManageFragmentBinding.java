/*
 * Binds a layout whose CoordinatorLayout root contains an AppBarLayout and a RecyclerView for the
 * menu. bind searches for the app bar and then the recycler view by id, and constructs the binding
 * only when both exist. If a view is missing, the first one's resource name is logged and null is
 * returned.
 */
package com.main.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageFragmentBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final RecyclerView menuRecyclerView;

    /**
     * Not a separate view: bind sets it to the root itself, so it equals getRoot().
     */
    public final CoordinatorLayout root;

    private ManageFragmentBinding(CoordinatorLayout rootView,
            AppBarLayout appBarLayout, RecyclerView menuRecyclerView,
            CoordinatorLayout root) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.menuRecyclerView = menuRecyclerView;
        this.root = root;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ManageFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.menuRecyclerView;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }

            // Cast rather than looked up. A root that is not a CoordinatorLayout throws
            // ClassCastException here instead of returning null.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            return new ManageFragmentBinding((CoordinatorLayout) rootView, appBarLayout, menuRecyclerView,
                    root);
        }
        // getResourceName expands the failing id into its package:type/entry name for the log.
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
