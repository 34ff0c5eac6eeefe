/*
 * Binds the views of an inflated layout whose root is a ConstraintLayout, exposing ten child views
 * plus the root as public final fields. Callers pass an already inflated root to bind. bind looks
 * up each required child by resource id in a fixed order and hands them all to the private
 * constructor only when every lookup succeeds. The first absent view stops the lookups: its
 * resource name is logged and null is returned, so callers must null-check the result before
 * touching any field.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.custom.textviews.FontTextView;
import com.main.views.relations.RelationsEditBar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InteractionAllFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBarLayout;

    public final CoordinatorLayout container;

    public final View editGradient;

    public final RelationsEditBar editPageBar;

    public final FontTextView editTextView;

    public final CEmptyView emptyView;

    public final RecyclerView interactionAllRecyclerView;

    public final SwipeRefreshLayout relationsAllSwipeRefreshLayout;

    /**
     * Not looked up by id. bind fills it by casting the root view itself, so it is the same
     * instance that getRoot returns.
     */
    public final ConstraintLayout root;

    public final FontTextView rowTitle;

    public final FrameLayout toolbarBackground;

    /**
     * Private so that instances come only from bind, which passes no null argument.
     */
    private InteractionAllFragmentBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
            CoordinatorLayout container, View editGradient,
            RelationsEditBar editPageBar, FontTextView editTextView,
            CEmptyView emptyView, RecyclerView interactionAllRecyclerView,
            SwipeRefreshLayout relationsAllSwipeRefreshLayout, ConstraintLayout root,
            FontTextView rowTitle, FrameLayout toolbarBackground) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.editGradient = editGradient;
        this.editPageBar = editPageBar;
        this.editTextView = editTextView;
        this.emptyView = emptyView;
        this.interactionAllRecyclerView = interactionAllRecyclerView;
        this.relationsAllSwipeRefreshLayout = relationsAllSwipeRefreshLayout;
        this.root = root;
        this.rowTitle = rowTitle;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the ids in field order, so when several views are absent only the first is reported.
     * For example, if editGradient and rowTitle were both missing, id would hold R.id.editGradient
     * at the break, and that name is what gets logged. A missing view produces a null return
     * rather than an exception.
     */
    public static InteractionAllFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.container;
            CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.editGradient;
            View editGradient = ViewBindings.findChildViewById(rootView, id);
            if (editGradient == null) {
                break missingId;
            }

            id = R.id.editPageBar;
            RelationsEditBar editPageBar = ViewBindings.findChildViewById(rootView, id);
            if (editPageBar == null) {
                break missingId;
            }

            id = R.id.editTextView;
            FontTextView editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            CEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.interactionAllRecyclerView;
            RecyclerView interactionAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (interactionAllRecyclerView == null) {
                break missingId;
            }

            id = R.id.relationsAllSwipeRefreshLayout;
            SwipeRefreshLayout relationsAllSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (relationsAllSwipeRefreshLayout == null) {
                break missingId;
            }

            // Taken from rootView rather than searched for. The cast throws ClassCastException if
            // the root is not a ConstraintLayout, and it runs before rowTitle and
            // toolbarBackground are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.rowTitle;
            FontTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTitle == null) {
                break missingId;
            }

            id = R.id.toolbarBackground;
            FrameLayout toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }

            // Reached only after all ten lookups returned non-null, so every field of the new
            // binding is set.
            return new InteractionAllFragmentBinding((ConstraintLayout) rootView, appBarLayout, container,
                    editGradient, editPageBar, editTextView, emptyView, interactionAllRecyclerView,
                    relationsAllSwipeRefreshLayout, root, rowTitle, toolbarBackground);
        }
        // Reachable only through a break. getResourceName turns the numeric id into its full
        // resource name, in package:type/entry form, so the log names the view rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
