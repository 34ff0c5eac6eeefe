/*
 * Holds typed references into a checkout benefit row with a ConstraintLayout root: a
 * CountdownTextView, a title, a benefit image with its wrapper ConstraintLayout, and a profile
 * image. bind resolves the five children by id and returns the new binding. If a child is missing,
 * it logs the first missing id and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.CountdownTextView;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutCheckoutBenefitItemAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CountdownTextView here, whereas CheckoutCheckoutBenefitItemBinding reads
   * R.id.benefitContent as a FontTextView. This layout must therefore declare the countdown type
   * under that id, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CountdownTextView benefitContent;

  @NonNull
  public final ImageView benefitImageView;

  /**
   * Looked up by its own id like the other children, not taken from the root, so it is a separate
   * ConstraintLayout from rootView.
   */
  @NonNull
  public final ConstraintLayout benefitImageWrapper;

  @NonNull
  public final FontTextView benefitTitle;

  @NonNull
  public final ImageView profileImageView;

  private CheckoutCheckoutBenefitItemAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownTextView benefitContent, @NonNull ImageView benefitImageView,
      @NonNull ConstraintLayout benefitImageWrapper, @NonNull FontTextView benefitTitle,
      @NonNull ImageView profileImageView) {
    this.rootView = rootView;
    this.benefitContent = benefitContent;
    this.benefitImageView = benefitImageView;
    this.benefitImageWrapper = benefitImageWrapper;
    this.benefitTitle = benefitTitle;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCheckoutBenefitItemAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that returned null, which the lines after the block
    // convert into a resource name.
    missingId: {
      id = R.id.benefitContent;
      CountdownTextView benefitContent = (CountdownTextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitContent == null) break missingId;

      id = R.id.benefitImageView;
      ImageView benefitImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (benefitImageView == null) break missingId;

      id = R.id.benefitImageWrapper;
      ConstraintLayout benefitImageWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (benefitImageWrapper == null) break missingId;

      id = R.id.benefitTitle;
      FontTextView benefitTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) break missingId;

      id = R.id.profileImageView;
      ImageView profileImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) break missingId;

      // The cast throws ClassCastException when the row's top-level view is not a
      // ConstraintLayout.
      return new CheckoutCheckoutBenefitItemAccountBinding((ConstraintLayout) rootView, benefitContent,
          benefitImageView, benefitImageWrapper, benefitTitle, profileImageView);
    }
    // Example: if profileImageView is absent, the four earlier lookups succeeded and the log names
    // the id as package:id/profileImageView.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

}
