/*
 * Binds the checkout processing fragment layout: a ConstraintLayout root with a title, body text,
 * a Lottie animation and a CButtonLabel button. There is no inflate method, so the caller inflates
 * the layout and passes the root to bind. bind finds the four children by id and returns them in a
 * holder, or logs the first missing id and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutProcessingFragmentBinding implements ViewBinding {
  /**
   * Only exposed through getRoot; no public field repeats the root.
   */
  private final ConstraintLayout rootView;

  /**
   * {@link CButtonLabel}
   *
   * @see com.main.R.id#processingButton
   */
  public final CButtonLabel processingButton;

  /** @see com.main.R.id#processingContent */
  public final FontTextView processingContent;

  /**
   * {@link LottieAnimationView}
   *
   * @see com.main.R.id#processingImageLottie
   */
  public final LottieAnimationView processingImageLottie;

  /** @see com.main.R.id#processingTitle */
  public final FontTextView processingTitle;

  /**
   * processingContent and processingTitle are both FontTextView and are told apart only by
   * position, so the argument order in bind decides which field receives which view.
   */
  private CheckoutProcessingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CButtonLabel processingButton, @NonNull FontTextView processingContent,
      @NonNull LottieAnimationView processingImageLottie, @NonNull FontTextView processingTitle) {
    this.rootView = rootView;
    this.processingButton = processingButton;
    this.processingContent = processingContent;
    this.processingImageLottie = processingImageLottie;
    this.processingTitle = processingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutProcessingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run processingButton, processingContent, processingImageLottie, processingTitle. For
    // example, if the first two are found but processingImageLottie is not, id is
    // R.id.processingImageLottie at the break, that name is logged, and processingTitle is never
    // searched.
    missingId: {
      id = R.id.processingButton;
      CButtonLabel processingButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (processingButton == null) {
        break missingId;
      }

      id = R.id.processingContent;
      FontTextView processingContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (processingContent == null) {
        break missingId;
      }

      id = R.id.processingImageLottie;
      LottieAnimationView processingImageLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (processingImageLottie == null) {
        break missingId;
      }

      id = R.id.processingTitle;
      FontTextView processingTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (processingTitle == null) {
        break missingId;
      }

      return new CheckoutProcessingFragmentBinding((ConstraintLayout) rootView, processingButton,
          processingContent, processingImageLottie, processingTitle);
    }
    // Reached only through a break. It logs the resource name of the failing id and returns null
    // to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
