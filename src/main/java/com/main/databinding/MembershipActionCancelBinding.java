/*
 * Binds the cancel action layout. inflate creates it from its resource, and bind looks up its one
 * required child, a gradient text view, under the FrameLayout root. Both paths end in bind, which
 * logs the missing id's resource name and returns null if the child is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipActionCancelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GradientFontTextView cancelCancelButton;

  private MembershipActionCancelBinding(@NonNull FrameLayout rootView,
      @NonNull GradientFontTextView cancelCancelButton) {
    this.rootView = rootView;
    this.cancelCancelButton = cancelCancelButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent can still supply layout parameters, then adds
   * the view itself only when attachToParent is true. parent must be non-null in that case.
   */
  @Nullable
  public static MembershipActionCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_action_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static MembershipActionCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelCancelButton;
      GradientFontTextView cancelCancelButton = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelCancelButton == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new MembershipActionCancelBinding((FrameLayout) rootView, cancelCancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
