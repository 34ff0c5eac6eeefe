/*
 * Binds the edit_profile_fragment layout, whose ConstraintLayout root holds a RecyclerView list, a
 * ProgressBar, a SwipeRefreshLayout, and an AppToolbar. Callers inflate the layout elsewhere and
 * pass the root to bind. bind returns a binding only when all four children are found; otherwise
 * it logs the first missing id and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.main.R;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final AppToolbar toolbar;

  private EditProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.progressBar = progressBar;
    this.pullToRefresh = pullToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static EditProfileFragmentBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Lookups run in the order list, progressBar, pullToRefresh, toolbar. A break at any step
    // skips the rest, so each call reports at most one missing id.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and stored as rootView for getRoot; a root of another
      // type throws here.
      return new EditProfileFragmentBinding((ConstraintLayout) rootView, list, progressBar,
          pullToRefresh, toolbar);
    }
    // This only logs; null is then returned to the caller, which must handle it.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
