/*
 * Binds the checkout action layout, whose root is a ConstraintLayout holding one required
 * CButtonLabel. inflate builds the view from its layout resource and passes it to bind. bind
 * returns a binding that holds the root and the button, or logs the missing id's resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipActionCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CButtonLabel checkoutButton;

  private MembershipActionCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CButtonLabel checkoutButton) {
    this.rootView = rootView;
    this.checkoutButton = checkoutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only for layout parameters. Attaching happens afterwards
   * through addView, so bind receives the inflated view, not the parent.
   */
  @Nullable
  public static MembershipActionCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_action_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static MembershipActionCheckoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the block is left only when checkoutButton is absent, so on the
    // failure path id always names that view.
    missingId: {
      id = R.id.checkoutButton;
      CButtonLabel checkoutButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      return new MembershipActionCheckoutBinding((ConstraintLayout) rootView, checkoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
