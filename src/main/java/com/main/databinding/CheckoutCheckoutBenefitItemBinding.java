/*
 * Holds typed references into a checkout benefit row with a ConstraintLayout root: a title, a
 * content text and one image. bind finds the three children by id and returns the new binding, or
 * logs the first id it cannot find and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutCheckoutBenefitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id, R.id.benefitContent, as the account variant but is cast to FontTextView
   * here. A view under that id that is not a FontTextView makes bind throw ClassCastException.
   */
  @NonNull
  public final FontTextView benefitContent;

  @NonNull
  public final ImageView benefitImage;

  @NonNull
  public final FontTextView benefitTitle;

  private CheckoutCheckoutBenefitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView benefitContent, @NonNull ImageView benefitImage,
      @NonNull FontTextView benefitTitle) {
    this.rootView = rootView;
    this.benefitContent = benefitContent;
    this.benefitImage = benefitImage;
    this.benefitTitle = benefitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCheckoutBenefitItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block hands the failing id to the
    // logging lines.
    missingId: {
      id = R.id.benefitContent;
      FontTextView benefitContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitContent == null) break missingId;

      id = R.id.benefitImage;
      ImageView benefitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (benefitImage == null) break missingId;

      id = R.id.benefitTitle;
      FontTextView benefitTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) break missingId;

      // Casting rootView throws ClassCastException if the row's root is not a ConstraintLayout.
      return new CheckoutCheckoutBenefitItemBinding((ConstraintLayout) rootView, benefitContent,
          benefitImage, benefitTitle);
    }
    // Example: if benefitImage is absent, id holds R.id.benefitImage and the log names it as
    // package:id/benefitImage.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

}
