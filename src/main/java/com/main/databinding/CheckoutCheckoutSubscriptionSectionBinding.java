/*
 * Binds the checkout subscription section. Its ConstraintLayout root holds a ScrollView, a
 * BenefitSection, a ProductSection, a terms block with a title and text, a FrameLayout named
 * sectionHeight and a Guideline named sectionDivider. inflate builds
 * R.layout.checkout_checkout_subscription_section and hands the new root to bind. bind looks up
 * the eight children in a fixed order; it logs the first missing one and returns null, or
 * otherwise builds a holder whose public final fields stay fixed for its lifetime.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.checkout.views.BenefitSection;
import com.main.pages.checkout.views.ProductSection;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @see com.main.R.layout#checkout_checkout_subscription_section */
public final class CheckoutCheckoutSubscriptionSectionBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; no public field repeats the root.
   */
  private final ConstraintLayout rootView;

  /** @see com.main.R.id#benefitSectionView */
  public final BenefitSection benefitSectionView;

  /** @see com.main.R.id#productSectionView */
  public final ProductSection productSectionView;

  /** @see com.main.R.id#scrollView */
  public final ScrollView scrollView;

  /**
   * {@link Guideline}
   *
   * @see com.main.R.id#sectionDivider
   */
  public final Guideline sectionDivider;

  /**
   * {@link FrameLayout}
   *
   * @see com.main.R.id#sectionHeight
   */
  public final FrameLayout sectionHeight;

  /** @see com.main.R.id#termsAndConditionText */
  public final FontTextView termsAndConditionText;

  /** @see com.main.R.id#termsAndConditionTitle */
  public final FontTextView termsAndConditionTitle;

  /**
   * {@link LinearLayout}
   *
   * @see com.main.R.id#termsSectionView
   */
  public final LinearLayout termsSectionView;

  /**
   * termsAndConditionText and termsAndConditionTitle are adjacent FontTextView parameters, so
   * swapping them in the call from bind would still compile and would bind each to the other's
   * field.
   */
  private CheckoutCheckoutSubscriptionSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BenefitSection benefitSectionView, @NonNull ProductSection productSectionView,
      @NonNull ScrollView scrollView, @NonNull Guideline sectionDivider,
      @NonNull FrameLayout sectionHeight, @NonNull FontTextView termsAndConditionText,
      @NonNull FontTextView termsAndConditionTitle, @NonNull LinearLayout termsSectionView) {
    this.rootView = rootView;
    this.benefitSectionView = benefitSectionView;
    this.productSectionView = productSectionView;
    this.scrollView = scrollView;
    this.sectionDivider = sectionDivider;
    this.sectionHeight = sectionHeight;
    this.termsAndConditionText = termsAndConditionText;
    this.termsAndConditionTitle = termsAndConditionTitle;
    this.termsSectionView = termsSectionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds the views.
   *
   * @param parent the parent view to inflate into.
   * @param attachToParent whether to attach the inflated view to the parent.
   */
  @NonNull
  public static CheckoutCheckoutSubscriptionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the section root, which bind needs, while
    // parent still provides layout params. When attachToParent is true, the root is added to
    // parent by hand.
    View root = inflater.inflate(R.layout.checkout_checkout_subscription_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCheckoutSubscriptionSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the first view not
    // found. For example, if the four views before it are present but sectionHeight is missing, id
    // is R.id.sectionHeight when the block exits, and the three terms lookups are skipped.
    missingId: {
      id = R.id.benefitSectionView;
      BenefitSection benefitSectionView = (BenefitSection) ViewBindings.findChildViewById(rootView, id);
      if (benefitSectionView == null) {
        break missingId;
      }

      id = R.id.productSectionView;
      ProductSection productSectionView = (ProductSection) ViewBindings.findChildViewById(rootView, id);
      if (productSectionView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionDivider;
      // A Guideline is a View, so it is found like any other child, and it is just as required:
      // binding fails if the layout lacks it.
      Guideline sectionDivider = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = R.id.sectionHeight;
      FrameLayout sectionHeight = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionHeight == null) {
        break missingId;
      }

      id = R.id.termsAndConditionText;
      FontTextView termsAndConditionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionText == null) {
        break missingId;
      }

      id = R.id.termsAndConditionTitle;
      FontTextView termsAndConditionTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionTitle == null) {
        break missingId;
      }

      id = R.id.termsSectionView;
      LinearLayout termsSectionView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsSectionView == null) {
        break missingId;
      }

      // The root, cast to ConstraintLayout, becomes rootView, and the eight found views follow in
      // the constructor's parameter order.
      return new CheckoutCheckoutSubscriptionSectionBinding((ConstraintLayout) rootView, benefitSectionView,
          productSectionView, scrollView, sectionDivider, sectionHeight, termsAndConditionText,
          termsAndConditionTitle, termsSectionView);
    }
    // Only reached through a break. It converts id to its resource name, logs it via LogUtil.error
    // and returns null.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
