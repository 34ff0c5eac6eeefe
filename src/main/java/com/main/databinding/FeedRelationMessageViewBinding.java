/*
 * Binds feed_relation_message_view, exposing its call-to-action, header and MessageProfileItem
 * children alongside the LinearLayout root. inflate creates the hierarchy, optionally attaches it,
 * and passes the root to bind. bind looks up the three children in order and returns a binding
 * only if all exist.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.pages.feature.feed.views.components.CCTAView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.pages.feature.relationrx.views.MessageProfileItem;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_relation_message_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedRelationMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CCTAView ctaView;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final MessageProfileItem profileView;

  /**
   * Only bind constructs this, so all three child fields are guaranteed non-null.
   */
  private FeedRelationMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull CCTAView ctaView, @NonNull CHeaderView headerView,
      @NonNull MessageProfileItem profileView) {
    this.rootView = rootView;
    this.ctaView = ctaView;
    this.headerView = headerView;
    this.profileView = profileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedRelationMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching, if requested, happens through
    // addView.
    View root = inflater.inflate(R.layout.feed_relation_message_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedRelationMessageViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; it is what the error path reports.
    int id;
    missingId: {
      id = R.id.ctaView;
      // A null result breaks to the error path. A wrong view type under the id throws
      // ClassCastException here instead.
      CCTAView ctaView = (CCTAView) ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.profileView;
      MessageProfileItem profileView = (MessageProfileItem) ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FeedRelationMessageViewBinding((LinearLayout) rootView, ctaView, headerView,
          profileView);
    }
    // If, say, ctaView and headerView exist but profileView does not, id is R.id.profileView here
    // and its name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
