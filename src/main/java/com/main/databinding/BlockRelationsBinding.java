/*
 * Holds typed references into a relations list layout with a ConstraintLayout root: a toolbar, a
 * RecyclerView, a SwipeRefreshLayout, a Lottie progress animation and a CEmptyView. bind looks up
 * the five children by id and builds the binding only when every one is present. Otherwise it logs
 * the first missing id and returns null. The class only stores the references and changes no view
 * state itself.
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

public final class BlockRelationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView relationsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout relationsSwipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  private BlockRelationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CEmptyView emptyView, @NonNull LottieAnimationView progress,
      @NonNull RecyclerView relationsRecyclerView,
      @NonNull SwipeRefreshLayout relationsSwipeRefreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progress = progress;
    this.relationsRecyclerView = relationsRecyclerView;
    this.relationsSwipeRefreshLayout = relationsSwipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockRelationsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor, leaving id set to the lookup that
    // failed so the logging path can name it.
    missingId: {
      id = R.id.emptyView;
      CEmptyView emptyView = (CEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) break missingId;

      id = R.id.progress;
      // If a view under R.id.progress exists but is not a LottieAnimationView, the cast throws
      // ClassCastException instead of reaching the log path.
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) break missingId;

      id = R.id.relationsRecyclerView;
      RecyclerView relationsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (relationsRecyclerView == null) break missingId;

      id = R.id.relationsSwipeRefreshLayout;
      SwipeRefreshLayout relationsSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (relationsSwipeRefreshLayout == null) break missingId;

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;

      // Casting rootView throws ClassCastException when the top-level view is not a
      // ConstraintLayout.
      return new BlockRelationsBinding((ConstraintLayout) rootView, emptyView, progress,
          relationsRecyclerView, relationsSwipeRefreshLayout, toolbar);
    }
    // Example: with every view present except toolbar, id holds R.id.toolbar and the log names it
    // as a package:id/toolbar resource.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

}
