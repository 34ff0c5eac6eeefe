/*
 * Binds a screen made of a RecyclerView list and an AppToolbar under a ConstraintLayout root. It
 * offers only bind, so the caller supplies a root that is already inflated. A missing child is
 * logged by resource name and null is returned.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final AppToolbar toolbar;

  private PreferFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView filterList, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferFragmentBinding bind(@NonNull View rootView) {
    // Records the current lookup. When filterList is absent, the toolbar is never searched and
    // filterList is the name logged.
    int id;
    missingId: {
      id = R.id.filterList;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root of another layout type throws
      // ClassCastException here.
      return new PreferFragmentBinding((ConstraintLayout) rootView, filterList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
