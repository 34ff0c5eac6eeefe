/*
 * Binds feed_search_view, giving typed access to the call-to-action, header and profiles
 * RecyclerView inside a LinearLayout root. inflate creates the hierarchy, optionally attaches it,
 * and passes it to bind. bind searches for the three id-based children in order. It reuses the
 * root itself as mainContainer and returns a binding only if every lookup succeeds.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.pages.feature.feed.views.components.CCTAView;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_search_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CCTAView ctaView;

  @NonNull
  public final CHeaderView headerView;

  /**
   * Not found by id: bind assigns the root view itself here, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  private FeedSearchViewBinding(@NonNull LinearLayout rootView, @NonNull CCTAView ctaView,
      @NonNull CHeaderView headerView, @NonNull LinearLayout mainContainer,
      @NonNull RecyclerView profilesRecyclerView) {
    this.rootView = rootView;
    this.ctaView = ctaView;
    this.headerView = headerView;
    this.mainContainer = mainContainer;
    this.profilesRecyclerView = profilesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done explicitly afterward.
    View root = inflater.inflate(R.layout.feed_search_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedSearchViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so a break leaves it naming the first missing view.
    int id;
    missingId: {
      id = R.id.ctaView;
      // The search covers the root's descendants and yields null when the id is absent. A
      // different view type under the id makes the cast throw.
      CCTAView ctaView = (CCTAView) ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.headerView. A root that is not a
      // LinearLayout throws ClassCastException before profilesRecyclerView is searched.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.profilesRecyclerView;
      RecyclerView profilesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profilesRecyclerView == null) {
        break missingId;
      }

      return new FeedSearchViewBinding((LinearLayout) rootView, ctaView, headerView, mainContainer,
          profilesRecyclerView);
    }
    // For example, if ctaView and headerView are found but profilesRecyclerView is missing, id is
    // R.id.profilesRecyclerView and that name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Null tells the caller a required view was absent; no exception is thrown.
    return null;
  }
}
