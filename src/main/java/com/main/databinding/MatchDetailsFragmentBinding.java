/*
 * Binds a layout whose ConstraintLayout root contains a ComposeView and an AppToolbar. bind looks
 * up the ComposeView and then the toolbar by id, and returns a binding when both are present.
 * Otherwise it logs the first missing view's resource name and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MatchDetailsFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView composeContentView;

    /**
     * Not found by id: bind sets it to the root view, so it is the same object that getRoot
     * returns.
     */
    public final ConstraintLayout matchDetailsScrollContainer;

    public final AppToolbar toolbar;

    private MatchDetailsFragmentBinding(ConstraintLayout rootView,
            ComposeView composeContentView,
            ConstraintLayout matchDetailsScrollContainer, AppToolbar toolbar) {
        this.rootView = rootView;
        this.composeContentView = composeContentView;
        this.matchDetailsScrollContainer = matchDetailsScrollContainer;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MatchDetailsFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.composeContentView;
            ComposeView composeContentView = ViewBindings.findChildViewById(rootView, id);
            if (composeContentView == null) {
                break missingId;
            }

            // Cast between the two lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before the toolbar is searched.
            ConstraintLayout matchDetailsScrollContainer = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new MatchDetailsFragmentBinding((ConstraintLayout) rootView, composeContentView,
                    matchDetailsScrollContainer, toolbar);
        }
        // If composeContentView is missing, id still holds R.id.composeContentView here, and that
        // name is logged.
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
