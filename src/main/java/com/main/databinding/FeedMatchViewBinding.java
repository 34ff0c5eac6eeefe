/*
 * Binds the feed_match_view layout, a LinearLayout root containing a header, a profile view and a
 * call-to-action view. inflate builds the tree and forwards it to bind. bind finds the three
 * children by ID and logs and returns null if one is missing.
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
import com.main.pages.feature.feed.views.components.CProfileView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedMatchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CCTAView ctaView;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final CProfileView profileView;

  private FeedMatchViewBinding(@NonNull LinearLayout rootView, @NonNull CCTAView ctaView,
      @NonNull CHeaderView headerView, @NonNull CProfileView profileView) {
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

  @NonNull
  public static FeedMatchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself. Attachment happens only through the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_match_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMatchViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ctaView, headerView, then profileView; the first that returns null decides the
    // ID written to the log.
    missingId: {
      id = R.id.ctaView;
      CCTAView ctaView = ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.profileView;
      CProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      // The root is cast only here, so its type is checked only after all three children have been
      // found.
      return new FeedMatchViewBinding((LinearLayout) rootView, ctaView, headerView, profileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
