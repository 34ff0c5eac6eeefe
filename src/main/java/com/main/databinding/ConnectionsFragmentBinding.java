/*
 * Binds the connections screen layout: a ConstraintLayout root, a list view and a toolbar. There
 * is no inflate method here, so callers pass bind a root view they already have. bind finds the
 * list and then the toolbar by id. If either is missing, bind logs the missing id's resource name
 * and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.FocusFinderFreeListView;
import com.main.views.AppToolbar;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ConnectionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusFinderFreeListView connectionsList;

  @NonNull
  public final AppToolbar toolbar;

  private ConnectionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusFinderFreeListView connectionsList, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.connectionsList = connectionsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsFragmentBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // The list is looked up first. If both views are absent, only R.id.connectionsList is
    // reported, because the first break ends the lookups.
    missingId: {
      id = R.id.connectionsList;
      FocusFinderFreeListView connectionsList = (FocusFinderFreeListView) ViewBindings.findChildViewById(rootView, id);
      if (connectionsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed. A root of another
      // type throws ClassCastException here.
      return new ConnectionsFragmentBinding((ConstraintLayout) rootView, connectionsList, toolbar);
    }
    // This code is reached only through a break. id holds the lookup that returned null, and
    // getResourceName gives its readable name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
