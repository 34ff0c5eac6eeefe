/*
 * Gives typed access to ten descendant views of a layout rooted in a ConstraintLayout, plus the
 * root itself. Only bind is offered, so the caller must inflate the layout itself and pass the
 * resulting root. bind searches for each descendant in a fixed order, casts the root to
 * ConstraintLayout for both rootView and relationRxFrame, and passes all of them to the private
 * constructor. A missing descendant ends the search; bind logs it by resource name and returns
 * null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.compose.components.tabs.ScrollingTabBarView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.OnlyVerticalSwipeRefreshLayout;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class RelationRxFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as relationRxFrame.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final RecyclerView interactionAllRecyclerView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout logoRow;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Not a child lookup: bind assigns the root view here and never searches for
   * R.id.relationRxFrame, so this field is always the root whatever id it carries.
   */
  @NonNull
  public final ConstraintLayout relationRxFrame;

  @NonNull
  public final ScrollingTabBarView relationTabBar;

  /**
   * Declared with OnlyVerticalSwipeRefreshLayout, so the view under this id must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OnlyVerticalSwipeRefreshLayout relationsAllSwipeRefreshLayout;

  @NonNull
  public final GradientFontTextView sortButton;

  private RelationRxFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout container,
      @NonNull CEmptyView emptyView, @NonNull RecyclerView interactionAllRecyclerView,
      @NonNull ImageView logo, @NonNull ConstraintLayout logoRow,
      @NonNull LottieAnimationView progress, @NonNull ConstraintLayout relationRxFrame,
      @NonNull ScrollingTabBarView relationTabBar,
      @NonNull OnlyVerticalSwipeRefreshLayout relationsAllSwipeRefreshLayout,
      @NonNull GradientFontTextView sortButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.emptyView = emptyView;
    this.interactionAllRecyclerView = interactionAllRecyclerView;
    this.logo = logo;
    this.logoRow = logoRow;
    this.progress = progress;
    this.relationRxFrame = relationRxFrame;
    this.relationTabBar = relationTabBar;
    this.relationsAllSwipeRefreshLayout = relationsAllSwipeRefreshLayout;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing here inflates; rootView must already be the inflated layout's ConstraintLayout root,
   * since it is cast to that type twice below.
   */
  @NonNull
  public static RelationRxFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order; the first that returns null breaks out with id naming it, skipping
    // the rest.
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

      id = R.id.interactionAllRecyclerView;
      RecyclerView interactionAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (interactionAllRecyclerView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoRow;
      ConstraintLayout logoRow = ViewBindings.findChildViewById(rootView, id);
      if (logoRow == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Needs no search because findChildViewById only inspects rootView's descendants; taking the
      // root here leaves id unchanged, so a later failure still reports the right name.
      ConstraintLayout relationRxFrame = (ConstraintLayout) rootView;

      id = R.id.relationTabBar;
      ScrollingTabBarView relationTabBar = ViewBindings.findChildViewById(rootView, id);
      if (relationTabBar == null) {
        break missingId;
      }

      id = R.id.relationsAllSwipeRefreshLayout;
      OnlyVerticalSwipeRefreshLayout relationsAllSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationsAllSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.sortButton;
      GradientFontTextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      return new RelationRxFragmentBinding((ConstraintLayout) rootView, appBarLayout, container,
          emptyView, interactionAllRecyclerView, logo, logoRow, progress, relationRxFrame,
          relationTabBar, relationsAllSwipeRefreshLayout, sortButton);
    }
    // For example, if sortButton is absent, all nine earlier lookups succeeded, id is
    // R.id.sortButton, and its resource name is logged before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
