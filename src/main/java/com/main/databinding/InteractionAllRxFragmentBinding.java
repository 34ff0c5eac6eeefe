/*
 * Binds a list screen whose FrameLayout root holds a CEmptyView, a RecyclerView and a
 * SwipeRefreshLayout. bind takes an already inflated root, looks up the three children by id in
 * that order and either builds the binding or throws naming the first absent id.
 */
package com.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.main.R;
import com.main.components.emtpyview.CEmptyView;

public final class InteractionAllRxFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final RecyclerView interactionAllRecyclerView;

  @NonNull
  public final SwipeRefreshLayout relationsAllSwipeRefreshLayout;

  private InteractionAllRxFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CEmptyView emptyView, @NonNull RecyclerView interactionAllRecyclerView,
      @NonNull SwipeRefreshLayout relationsAllSwipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.interactionAllRecyclerView = interactionAllRecyclerView;
    this.relationsAllSwipeRefreshLayout = relationsAllSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractionAllRxFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // The id is empty_view while the field is emptyView; the pairing has to survive a rename of
      // either side.
      id = R.id.empty_view;
      CEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.interactionAllRecyclerView;
      // The search covers all descendants of the root, not only direct children, so nesting this
      // list inside the refresh layout still finds it.
      RecyclerView interactionAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (interactionAllRecyclerView == null) {
        break missingId;
      }

      id = R.id.relationsAllSwipeRefreshLayout;
      SwipeRefreshLayout relationsAllSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationsAllSwipeRefreshLayout == null) {
        break missingId;
      }

      // Unlike the lookups, the FrameLayout cast runs last, so a root of another type throws
      // ClassCastException only after all three views were found.
      return new InteractionAllRxFragmentBinding((FrameLayout) rootView, emptyView,
          interactionAllRecyclerView, relationsAllSwipeRefreshLayout);
    }
    // The name here is package-qualified, for example ending in id/relationsAllSwipeRefreshLayout
    // when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
