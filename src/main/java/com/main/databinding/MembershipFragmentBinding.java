/*
 * Binds the membership screen layout. There is no inflate method, so the caller supplies an
 * already inflated root. bind requires a ConstraintLayout root and finds a list view, a
 * swipe-refresh layout and the app toolbar beneath it, in that order. All three must be present;
 * otherwise bind logs the first missing one's resource name and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.main.R;
import com.main.custom.FocusFinderFreeListView;
import com.main.views.AppToolbar;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusFinderFreeListView membershipInfoListView;

  @NonNull
  public final SwipeRefreshLayout membershipSwipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  private MembershipFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusFinderFreeListView membershipInfoListView,
      @NonNull SwipeRefreshLayout membershipSwipeRefreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.membershipInfoListView = membershipInfoListView;
    this.membershipSwipeRefreshLayout = membershipSwipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If rootView is not a ViewGroup, findChildViewById returns null at once, so the first lookup
   * fails and the log names membershipInfoListView.
   */
  @Nullable
  public static MembershipFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.membershipInfoListView;
      FocusFinderFreeListView membershipInfoListView = (FocusFinderFreeListView) ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoListView == null) {
        break missingId;
      }

      id = R.id.membershipSwipeRefreshLayout;
      SwipeRefreshLayout membershipSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new MembershipFragmentBinding((ConstraintLayout) rootView, membershipInfoListView,
          membershipSwipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
