/*
 * Binds feed_social_view, giving typed access to its FrameLayout card container, FlowLayout
 * content and header within a LinearLayout root. inflate creates the hierarchy, optionally adds it
 * to a parent, and passes the root to bind. bind searches for three children by id and reuses the
 * root as mainContainer. It returns a binding only if every lookup succeeds.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.views.FlowLayout;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_social_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedSocialViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final FlowLayout contentFlowView;

  /**
   * Assigned the root view itself in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CHeaderView socialHeaderView;

  private FeedSocialViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardContainer, @NonNull FlowLayout contentFlowView,
      @NonNull LinearLayout mainContainer, @NonNull CHeaderView socialHeaderView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.contentFlowView = contentFlowView;
    this.mainContainer = mainContainer;
    this.socialHeaderView = socialHeaderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedSocialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.feed_social_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedSocialViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.cardContainer;
      // A null result breaks to the error path. A view of a different type under this id throws
      // ClassCastException here.
      FrameLayout cardContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.contentFlowView;
      FlowLayout contentFlowView = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFlowView == null) {
        break missingId;
      }

      // No lookup here, so id stays R.id.contentFlowView. A non-LinearLayout root throws
      // ClassCastException before socialHeaderView is searched.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.socialHeaderView;
      CHeaderView socialHeaderView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (socialHeaderView == null) {
        break missingId;
      }

      return new FeedSocialViewBinding((LinearLayout) rootView, cardContainer, contentFlowView,
          mainContainer, socialHeaderView);
    }
    // If cardContainer and contentFlowView are found but socialHeaderView is not, id is
    // R.id.socialHeaderView and its name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returns null rather than throwing, leaving the missing-view case to the caller.
    return null;
  }
}
