/*
 * Binds the badge indicator component, a FrameLayout root containing one FontTextView for the
 * count. inflate builds R.layout.component_badge_indicator and passes the root to bind. bind finds
 * countTextView by id and returns a holder that exposes it and the root, the root both as frame
 * and through getRoot.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @see com.main.R.layout#component_badge_indicator */
public final class ComponentBadgeIndicatorBinding implements ViewBinding {
  private final FrameLayout rootView;

  /** @see com.main.R.id#countTextView */
  public final FontTextView countTextView;

  /** The root view, as {@link FrameLayout}. */
  public final FrameLayout frame;

  private ComponentBadgeIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView countTextView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds the views.
   *
   * @param parent the parent view to inflate into.
   * @param attachToParent whether to attach the inflated view to the parent.
   */
  @NonNull
  public static ComponentBadgeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the badge root itself is returned and bound; parent only supplies
    // layout params unless attachToParent adds the root by hand.
    View root = inflater.inflate(R.layout.component_badge_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBadgeIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countTextView;
      FontTextView countTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      // The root doubles as frame with no lookup, so rootView and frame are the same object. The
      // cast throws if the root is not a FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      return new ComponentBadgeIndicatorBinding((FrameLayout) rootView, countTextView, frame);
    }
    // countTextView is the only lookup, so id is always R.id.countTextView here; its name is
    // logged and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
