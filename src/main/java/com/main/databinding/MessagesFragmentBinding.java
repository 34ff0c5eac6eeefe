/*
 * Binds an already inflated messages fragment root to its nine child views. No inflate is offered
 * here, so callers pass bind the view tree. bind looks each child up by id in order and returns a
 * binding only when all are found, casting the root to FrameLayout at construction. The first
 * missing id ends the search, is logged by resource name, and makes bind return null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.compose.components.tabs.ScrollingTabBarView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.relations.RelationsEditBar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MessagesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Unlike bindings whose container aliases the root, this is a separate child found by id.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RelationsEditBar editPageBar;

  @NonNull
  public final GradientFontTextView editToolbarButton;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final RecyclerView messageListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout messagesSwipeRefreshLayout;

  @NonNull
  public final ScrollingTabBarView messagesTabBar;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Receives views that bind has already checked for null, and stores them unchanged.
   */
  private MessagesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout container,
      @NonNull RelationsEditBar editPageBar, @NonNull GradientFontTextView editToolbarButton,
      @NonNull CEmptyView emptyView, @NonNull RecyclerView messageListRecyclerView,
      @NonNull SwipeRefreshLayout messagesSwipeRefreshLayout,
      @NonNull ScrollingTabBarView messagesTabBar, @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.editPageBar = editPageBar;
    this.editToolbarButton = editToolbarButton;
    this.emptyView = emptyView;
    this.messageListRecyclerView = messageListRecyclerView;
    this.messagesSwipeRefreshLayout = messagesSwipeRefreshLayout;
    this.messagesTabBar = messagesTabBar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFragmentBinding bind(@NonNull View rootView) {
    // Within the block, id holds the id being searched, so after a break it names the missing
    // child for the log.
    int id;
    missingId: {
      // Lookups run in declaration order. If appBarLayout and container exist but editPageBar does
      // not, the search stops after three lookups and the log names editPageBar.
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

      id = R.id.editPageBar;
      RelationsEditBar editPageBar = ViewBindings.findChildViewById(rootView, id);
      if (editPageBar == null) {
        break missingId;
      }

      id = R.id.editToolbarButton;
      GradientFontTextView editToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (editToolbarButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      CEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.messageListRecyclerView;
      RecyclerView messageListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageListRecyclerView == null) {
        break missingId;
      }

      id = R.id.messagesSwipeRefreshLayout;
      SwipeRefreshLayout messagesSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.messagesTabBar;
      ScrollingTabBarView messagesTabBar = ViewBindings.findChildViewById(rootView, id);
      if (messagesTabBar == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The FrameLayout cast on rootView happens only here, after all nine lookups succeed. A
      // wrong root type therefore throws ClassCastException only when every child exists.
      return new MessagesFragmentBinding((FrameLayout) rootView, appBarLayout, container, editPageBar, editToolbarButton, emptyView, messageListRecyclerView, messagesSwipeRefreshLayout, messagesTabBar, progress);
    }
    // Resolves the missing id to its resource name for the log, then returns null instead of
    // throwing.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
