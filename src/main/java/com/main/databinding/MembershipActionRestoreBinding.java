/*
 * Binds the restore action layout: a FrameLayout root with one required Button. inflate creates
 * the view and defers to bind. bind returns a binding when the button is found, and otherwise logs
 * the missing id's resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipActionRestoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button restoreButton;

  private MembershipActionRestoreBinding(@NonNull FrameLayout rootView,
      @NonNull Button restoreButton) {
    this.rootView = rootView;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static MembershipActionRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_action_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, provided its root is a FrameLayout with a
   * descendant carrying R.id.restoreButton. The button must sit below the root, not be the root
   * itself.
   */
  @Nullable
  public static MembershipActionRestoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.restoreButton;
      Button restoreButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // A new binding is built on each call; bind keeps no reference to it.
      return new MembershipActionRestoreBinding((FrameLayout) rootView, restoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
