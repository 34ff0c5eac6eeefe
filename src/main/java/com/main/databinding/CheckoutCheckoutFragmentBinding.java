/*
 * Binds the checkout fragment layout, whose ConstraintLayout root holds one CheckoutContentView.
 * There is no inflate method, so the caller supplies an already inflated view to bind, which looks
 * the child up by id and wraps it together with the root.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.pages.checkout.views.CheckoutContentView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutCheckoutFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /** @see com.main.R.id#checkoutContentView */
  public final CheckoutContentView checkoutContentView;

  /** The root view, as {@link ConstraintLayout}. */
  public final ConstraintLayout checkoutFrame;

  private CheckoutCheckoutFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckoutContentView checkoutContentView, @NonNull ConstraintLayout checkoutFrame) {
    this.rootView = rootView;
    this.checkoutContentView = checkoutContentView;
    this.checkoutFrame = checkoutFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCheckoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkoutContentView;
      CheckoutContentView checkoutContentView = (CheckoutContentView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutContentView == null) {
        break missingId;
      }

      // The root doubles as checkoutFrame, so rootView and checkoutFrame end up as the same
      // object. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout checkoutFrame = (ConstraintLayout) rootView;

      return new CheckoutCheckoutFragmentBinding((ConstraintLayout) rootView, checkoutContentView, checkoutFrame);
    }
    // With a single lookup, id can only be R.id.checkoutContentView here; its resource name is
    // logged and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
