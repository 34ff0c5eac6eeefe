/*
 * Binds the checkout benefit section layout, whose LinearLayout root holds a headline, a
 * ViewPager2, a close-button click area and a bullet page indicator inside an indicator container.
 * inflate builds the view tree from R.layout.checkout_checkout_benefit_section and passes its root
 * to bind. bind looks up each required child by id and builds the holder only when every one is
 * found. Callers then reach the views through the public final fields, and the root through
 * getRoot.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.main.R;
import com.main.components.indicators.pager.CPagerIndicatorBullet;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @see com.main.R.layout#checkout_checkout_benefit_section */
public final class CheckoutCheckoutBenefitSectionBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout as checkoutBenefitRoot, because bind passes the root view for both
   * parameters; getRoot returns this one.
   */
  private final LinearLayout rootView;

  /** @see com.main.R.id#benefitSectionHeadline */
  public final FontTextView benefitSectionHeadline;

  /** The root view, as {@link LinearLayout}. */
  public final LinearLayout checkoutBenefitRoot;

  /**
   * {@link ViewPager2}
   *
   * @see com.main.R.id#checkoutViewPager
   */
  public final ViewPager2 checkoutViewPager;

  /**
   * {@link FrameLayout}
   *
   * @see com.main.R.id#closeButtonClickArea
   */
  public final FrameLayout closeButtonClickArea;

  /**
   * {@link FrameLayout}
   *
   * @see com.main.R.id#indicatorContainer
   */
  public final FrameLayout indicatorContainer;

  /** @see com.main.R.id#pageIndicator */
  public final CPagerIndicatorBullet pageIndicator;

  private CheckoutCheckoutBenefitSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView benefitSectionHeadline, @NonNull LinearLayout checkoutBenefitRoot,
      @NonNull ViewPager2 checkoutViewPager, @NonNull FrameLayout closeButtonClickArea,
      @NonNull FrameLayout indicatorContainer, @NonNull CPagerIndicatorBullet pageIndicator) {
    this.rootView = rootView;
    this.benefitSectionHeadline = benefitSectionHeadline;
    this.checkoutBenefitRoot = checkoutBenefitRoot;
    this.checkoutViewPager = checkoutViewPager;
    this.closeButtonClickArea = closeButtonClickArea;
    this.indicatorContainer = indicatorContainer;
    this.pageIndicator = pageIndicator;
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
  public static CheckoutCheckoutBenefitSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new section root rather than
    // parent, while still using parent to build layout params. Attaching is done here by hand
    // instead; with true, bind would be handed the parent instead of the section root.
    View root = inflater.inflate(R.layout.checkout_checkout_benefit_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCheckoutBenefitSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was absent. For example, if the headline exists but
    // checkoutViewPager does not, id is R.id.checkoutViewPager at the break, that name is logged,
    // and the later lookups never run.
    missingId: {
      id = R.id.benefitSectionHeadline;
      FontTextView benefitSectionHeadline = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitSectionHeadline == null) {
        break missingId;
      }

      // The root itself serves as checkoutBenefitRoot, with no lookup. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout checkoutBenefitRoot = (LinearLayout) rootView;

      id = R.id.checkoutViewPager;
      ViewPager2 checkoutViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (checkoutViewPager == null) {
        break missingId;
      }

      id = R.id.closeButtonClickArea;
      FrameLayout closeButtonClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonClickArea == null) {
        break missingId;
      }

      id = R.id.indicatorContainer;
      FrameLayout indicatorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CPagerIndicatorBullet pageIndicator = (CPagerIndicatorBullet) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      return new CheckoutCheckoutBenefitSectionBinding((LinearLayout) rootView, benefitSectionHeadline,
          checkoutBenefitRoot, checkoutViewPager, closeButtonClickArea, indicatorContainer, pageIndicator);
    }
    // Reached only through a break. It turns the failing id into its resource name, logs it
    // through LogUtil.error and returns null, so callers of bind and inflate get no binding when a
    // required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
