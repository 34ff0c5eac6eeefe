/*
 * Binds the checkout product section: a LinearLayout root with an action button, a product
 * selector container and three ProductItemView slots named product0, product1 and product2.
 * inflate builds R.layout.checkout_checkout_product_section and passes its root to bind. bind
 * finds each of the five children by id and stops at the first missing one; otherwise it returns a
 * holder with all five views. The root is reachable only through getRoot, since no public field
 * repeats it.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.pages.checkout.views.ProductItemView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @see com.main.R.layout#checkout_checkout_product_section */
public final class CheckoutCheckoutProductSectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * {@link CButtonLabel}
   *
   * @see com.main.R.id#actionButton
   */
  public final CButtonLabel actionButton;

  /** @see com.main.R.id#product0 */
  public final ProductItemView product0;

  /** @see com.main.R.id#product1 */
  public final ProductItemView product1;

  /** @see com.main.R.id#product2 */
  public final ProductItemView product2;

  /**
   * {@link LinearLayout}
   *
   * @see com.main.R.id#productSelectorView
   */
  public final LinearLayout productSelectorView;

  /**
   * The three product slots are separate parameters of the same type, so their order alone decides
   * which view lands in product0, product1 and product2.
   */
  private CheckoutCheckoutProductSectionBinding(@NonNull LinearLayout rootView,
      @NonNull CButtonLabel actionButton, @NonNull ProductItemView product0,
      @NonNull ProductItemView product1, @NonNull ProductItemView product2,
      @NonNull LinearLayout productSelectorView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.product0 = product0;
    this.product1 = product1;
    this.product2 = product2;
    this.productSelectorView = productSelectorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds the views.
   *
   * @param parent the parent view to inflate into.
   * @param attachToParent whether to attach the inflated view to the parent.
   */
  @NonNull
  public static CheckoutCheckoutProductSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the section root, not parent, is returned and bound. Attaching
    // happens by hand on the next lines when requested.
    View root = inflater.inflate(R.layout.checkout_checkout_product_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCheckoutProductSectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run actionButton, product0, product1, product2, productSelectorView, and each one
    // sets id first. For example, if product1 is absent, id is R.id.product1 at the break, that
    // name is logged, and product2 and productSelectorView are never searched.
    missingId: {
      id = R.id.actionButton;
      CButtonLabel actionButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.product0;
      ProductItemView product0 = (ProductItemView) ViewBindings.findChildViewById(rootView, id);
      if (product0 == null) {
        break missingId;
      }

      id = R.id.product1;
      ProductItemView product1 = (ProductItemView) ViewBindings.findChildViewById(rootView, id);
      if (product1 == null) {
        break missingId;
      }

      id = R.id.product2;
      ProductItemView product2 = (ProductItemView) ViewBindings.findChildViewById(rootView, id);
      if (product2 == null) {
        break missingId;
      }

      id = R.id.productSelectorView;
      LinearLayout productSelectorView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productSelectorView == null) {
        break missingId;
      }

      return new CheckoutCheckoutProductSectionBinding((LinearLayout) rootView, actionButton, product0,
          product1, product2, productSelectorView);
    }
    // Only reached through a break. It logs the resource name of the failing id via LogUtil.error
    // and returns null in place of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
