/*
 * Gives typed access to ten descendant views of a layout rooted in a ConstraintLayout, among them
 * a toolbar, a tab bar, a RecyclerView and a SwipeRefreshLayout. Only bind exists, so callers
 * inflate the layout and pass its root. bind searches for the descendants by id in a fixed order,
 * casts the root to ConstraintLayout for rootView and searchFrame, and constructs the binding. The
 * first missing descendant is logged by resource name, and bind returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.compose.components.tabs.ScrollingTabBarView;
import com.main.custom.GradientImageView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final ConstraintLayout logoRow;

  @NonNull
  public final GradientImageView preferButton;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Not found by id: bind stores the root here, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout searchFrame;

  @NonNull
  public final RecyclerView searchRecyclerView;

  /**
   * Declared as the plain androidx SwipeRefreshLayout, so any subclass in the layout also
   * satisfies the lookup.
   */
  @NonNull
  public final SwipeRefreshLayout searchSwipeRefreshLayout;

  @NonNull
  public final ScrollingTabBarView sortTabBar;

  @NonNull
  public final AppToolbar toolbar;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout container,
      @NonNull CEmptyView emptyView, @NonNull ConstraintLayout logoRow,
      @NonNull GradientImageView preferButton, @NonNull LottieAnimationView progress,
      @NonNull ConstraintLayout searchFrame, @NonNull RecyclerView searchRecyclerView,
      @NonNull SwipeRefreshLayout searchSwipeRefreshLayout,
      @NonNull ScrollingTabBarView sortTabBar, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.emptyView = emptyView;
    this.logoRow = logoRow;
    this.preferButton = preferButton;
    this.progress = progress;
    this.searchFrame = searchFrame;
    this.searchRecyclerView = searchRecyclerView;
    this.searchSwipeRefreshLayout = searchSwipeRefreshLayout;
    this.sortTabBar = sortTabBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the already inflated root and a ConstraintLayout; it is cast on two separate
   * lines, the first of which runs only after six lookups succeed.
   */
  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that failed.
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

      id = R.id.emptyView;
      CEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.logoRow;
      ConstraintLayout logoRow = ViewBindings.findChildViewById(rootView, id);
      if (logoRow == null) {
        break missingId;
      }

      id = R.id.preferButton;
      GradientImageView preferButton = ViewBindings.findChildViewById(rootView, id);
      if (preferButton == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // findChildViewById only inspects descendants, so the root is taken directly; id is not
      // changed, so later failures still report their own names.
      ConstraintLayout searchFrame = (ConstraintLayout) rootView;

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchSwipeRefreshLayout;
      SwipeRefreshLayout searchSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.sortTabBar;
      ScrollingTabBarView sortTabBar = ViewBindings.findChildViewById(rootView, id);
      if (sortTabBar == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means every one of the ten descendants was found.
      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchFragmentBinding((ConstraintLayout) rootView, appBarLayout, container,
          emptyView, logoRow, preferButton, progress, searchFrame, searchRecyclerView,
          searchSwipeRefreshLayout, sortTabBar, toolbar);
    }
    // For example, if preferButton is missing, id is R.id.preferButton, the root cast and the five
    // later lookups never run, and that resource name is logged before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
