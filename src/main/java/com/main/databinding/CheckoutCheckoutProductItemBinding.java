/*
 * Binds one checkout product item: a FrameLayout root holding price, monthly price, duration,
 * duration unit, discount and promotion texts, plus a Lottie loading spinner, a selection
 * background and a content wrapper. inflate builds R.layout.checkout_checkout_product_item and
 * passes the new root to bind. bind looks up nine children by id in a fixed order and stops at the
 * first absent one. Only when all nine are found does it construct the holder, which exposes the
 * root twice, as rootView through getRoot and as productItemWrapperView.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @see com.main.R.layout#checkout_checkout_product_item */
public final class CheckoutCheckoutProductItemBinding implements ViewBinding {
  /**
   * Same object as productItemWrapperView; getRoot returns it.
   */
  private final FrameLayout rootView;

  /** @see com.main.R.id#discountView */
  public final FontTextView discountView;

  /**
   * {@link LottieAnimationView}
   *
   * @see com.main.R.id#loadingSpinner
   */
  public final LottieAnimationView loadingSpinner;

  /**
   * {@link LinearLayout}
   *
   * @see com.main.R.id#productItemContentWrapperView
   */
  public final LinearLayout productItemContentWrapperView;

  /** The root view, as {@link FrameLayout}. */
  public final FrameLayout productItemWrapperView;

  /** @see com.main.R.id#promoteTextView */
  public final FontTextView promoteTextView;

  /**
   * {@link FrameLayout}
   *
   * @see com.main.R.id#selectionBackgroundView
   */
  public final FrameLayout selectionBackgroundView;

  /** @see com.main.R.id#subscriptionDurationUnitView */
  public final FontTextView subscriptionDurationUnitView;

  /** @see com.main.R.id#subscriptionDurationView */
  public final FontTextView subscriptionDurationView;

  /** @see com.main.R.id#subscriptionPriceMonthlyView */
  public final FontTextView subscriptionPriceMonthlyView;

  /** @see com.main.R.id#subscriptionPriceView */
  public final FontTextView subscriptionPriceView;

  /**
   * Private, so instances come only from bind, which calls this constructor only after every
   * lookup has returned a view.
   */
  private CheckoutCheckoutProductItemBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView discountView, @NonNull LottieAnimationView loadingSpinner,
      @NonNull LinearLayout productItemContentWrapperView, @NonNull FrameLayout productItemWrapperView,
      @NonNull FontTextView promoteTextView, @NonNull FrameLayout selectionBackgroundView,
      @NonNull FontTextView subscriptionDurationUnitView, @NonNull FontTextView subscriptionDurationView,
      @NonNull FontTextView subscriptionPriceMonthlyView, @NonNull FontTextView subscriptionPriceView) {
    this.rootView = rootView;
    this.discountView = discountView;
    this.loadingSpinner = loadingSpinner;
    this.productItemContentWrapperView = productItemContentWrapperView;
    this.productItemWrapperView = productItemWrapperView;
    this.promoteTextView = promoteTextView;
    this.selectionBackgroundView = selectionBackgroundView;
    this.subscriptionDurationUnitView = subscriptionDurationUnitView;
    this.subscriptionDurationView = subscriptionDurationView;
    this.subscriptionPriceMonthlyView = subscriptionPriceMonthlyView;
    this.subscriptionPriceView = subscriptionPriceView;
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
  public static CheckoutCheckoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than parent, while parent
    // still supplies its layout params. With true, bind would receive the parent instead. When
    // requested, the root is added to parent here by hand.
    View root = inflater.inflate(R.layout.checkout_checkout_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCheckoutProductItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the logging code below, with id
    // still set to the id just tried. For example, if discountView and loadingSpinner are found
    // but productItemContentWrapperView is not, the break leaves id at
    // R.id.productItemContentWrapperView and that name is logged. The six lookups after it never
    // run.
    missingId: {
      id = R.id.discountView;
      FontTextView discountView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LottieAnimationView loadingSpinner = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.productItemContentWrapperView;
      LinearLayout productItemContentWrapperView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productItemContentWrapperView == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it cannot be missing. It sits between lookups
      // and does not touch id, so failure reporting is unaffected; the cast throws if the root is
      // not a FrameLayout.
      FrameLayout productItemWrapperView = (FrameLayout) rootView;

      id = R.id.promoteTextView;
      FontTextView promoteTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (promoteTextView == null) {
        break missingId;
      }

      id = R.id.selectionBackgroundView;
      FrameLayout selectionBackgroundView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectionBackgroundView == null) {
        break missingId;
      }

      id = R.id.subscriptionDurationUnitView;
      FontTextView subscriptionDurationUnitView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDurationUnitView == null) {
        break missingId;
      }

      id = R.id.subscriptionDurationView;
      FontTextView subscriptionDurationView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDurationView == null) {
        break missingId;
      }

      id = R.id.subscriptionPriceMonthlyView;
      FontTextView subscriptionPriceMonthlyView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPriceMonthlyView == null) {
        break missingId;
      }

      id = R.id.subscriptionPriceView;
      FontTextView subscriptionPriceView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPriceView == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter list. Six of the parameters are
      // FontTextView, so swapping two of them still compiles yet binds the wrong view to a field.
      return new CheckoutCheckoutProductItemBinding((FrameLayout) rootView, discountView, loadingSpinner,
          productItemContentWrapperView, productItemWrapperView, promoteTextView, selectionBackgroundView,
          subscriptionDurationUnitView, subscriptionDurationView, subscriptionPriceMonthlyView,
          subscriptionPriceView);
    }
    // Only reached through a break. It logs the resource name of the first missing id and returns
    // null to the caller instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
