/*
 * Wraps the feed_prefer_strict_view layout with typed access to its CHeaderView and its
 * CButtonLabel. inflate creates the hierarchy, optionally adds it to a parent, and delegates to
 * bind. bind builds the binding only when both lookups succeed.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_prefer_strict_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedPreferStrictViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final CButtonLabel preferCTAButton;

  /**
   * Reachable only through bind, so both fields are non-null once constructed.
   */
  private FeedPreferStrictViewBinding(@NonNull LinearLayout rootView,
      @NonNull CHeaderView headerView, @NonNull CButtonLabel preferCTAButton) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.preferCTAButton = preferCTAButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedPreferStrictViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does, and with a null parent it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.feed_prefer_strict_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedPreferStrictViewBinding bind(@NonNull View rootView) {
    // Records the lookup in progress so the error path can name the first view that was missing.
    int id;
    missingId: {
      id = R.id.headerView;
      // A null result breaks to the error path. A view of another type under this id makes the
      // cast throw instead.
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.preferCTAButton;
      CButtonLabel preferCTAButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (preferCTAButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FeedPreferStrictViewBinding((LinearLayout) rootView, headerView,
          preferCTAButton);
    }
    // If headerView is missing, the log names it and preferCTAButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
