/*
 * Holds typed references to the list and toolbar of a debug menu screen whose root is a
 * ConstraintLayout. The only entry point is bind, which takes an already inflated root and looks
 * each child up by id in a fixed order. It builds the binding only if both children are found;
 * otherwise it logs the first missing id's resource name and returns null, so callers must check
 * the result.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView menuDevRecyclerView;

  @NonNull
  public final AppToolbar toolbar;

  private DebugMenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView menuDevRecyclerView, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.menuDevRecyclerView = menuDevRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here, so the caller inflates the layout itself. rootView must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException once both lookups have
   * succeeded.
   */
  public static DebugMenuFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.menuDevRecyclerView;
      RecyclerView menuDevRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (menuDevRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DebugMenuFragmentBinding((ConstraintLayout) rootView, menuDevRecyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
