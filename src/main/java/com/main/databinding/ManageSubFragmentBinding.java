/*
 * Binds a layout whose ConstraintLayout root holds a menu RecyclerView and an AppToolbar. bind
 * resolves the recycler view and then the toolbar by id. When both exist it returns a binding
 * whose getRoot is the cast root; otherwise it logs the resource name of the first absent view and
 * returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageSubFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView menuRecyclerView;

    public final AppToolbar toolbar;

    private ManageSubFragmentBinding(ConstraintLayout rootView,
            RecyclerView menuRecyclerView, AppToolbar toolbar) {
        this.rootView = rootView;
        this.menuRecyclerView = menuRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A missing menuRecyclerView is the one reported even when the toolbar is also absent, because
     * the toolbar lookup runs second.
     */
    public static ManageSubFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.menuRecyclerView;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only here, after both lookups succeed. A root of
            // another type throws ClassCastException rather than returning null.
            return new ManageSubFragmentBinding((ConstraintLayout) rootView, menuRecyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
