/*
 * Binds a fragment layout with a ConstraintLayout root containing a toolbar, a swipe-to-refresh
 * layout, a RecyclerView, a Lottie progress animation and an empty-state view. Only bind is
 * provided, so the tree must be inflated elsewhere and passed in. bind casts the root first, then
 * finds the five children by ID, returning null with a logged resource name if any is absent.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the root itself under another name, identical to rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final LottieAnimationView feedProgressBar;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final SwipeRefreshLayout feedSwipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  private FeedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CEmptyView emptyView,
      @NonNull LottieAnimationView feedProgressBar, @NonNull RecyclerView feedRecyclerView,
      @NonNull SwipeRefreshLayout feedSwipeRefreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.feedProgressBar = feedProgressBar;
    this.feedRecyclerView = feedRecyclerView;
    this.feedSwipeRefreshLayout = feedSwipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup and outside the null checks, so a root of the wrong type
      // throws before any ID is tried.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that the failure path can report which view was
      // missing.
      id = R.id.emptyView;
      CEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.feedProgressBar;
      LottieAnimationView feedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedProgressBar == null) {
        break missingId;
      }

      id = R.id.feedRecyclerView;
      RecyclerView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so nested views are found as well as
      // direct children.
      id = R.id.feedSwipeRefreshLayout;
      SwipeRefreshLayout feedSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FeedFragmentBinding((ConstraintLayout) rootView, container, emptyView,
          feedProgressBar, feedRecyclerView, feedSwipeRefreshLayout, toolbar);
    }
    // A root lacking only toolbar gets through four lookups and leaves with id equal to
    // R.id.toolbar; that name is logged before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
