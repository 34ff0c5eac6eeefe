/*
 * Holds direct references to the views of a swipe-guide layout so callers can reach them without
 * repeated lookups. The static bind method is the only way to build an instance. It finds each
 * required child by id under a given root, casts it to its widget type, and passes all of them to
 * the private constructor in one call. If any lookup fails, bind logs the resource name of the
 * first missing id and returns null instead of a partial binding. The guideFrame field and the
 * view returned by getRoot are the same FrameLayout object.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once by the constructor, so an instance always refers to the views
 * found at bind time.
 */
public final class MatchGuideSwipeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blurView;

  @NonNull
  public final ImageView expandImageView;

  @NonNull
  public final ShimmerFrameLayout expandShimmer;

  @NonNull
  public final FontTextView expandTextView;

  @NonNull
  public final ConstraintLayout expandView;

  @NonNull
  public final CButtonLabel guideActionButton;

  @NonNull
  public final ConstraintLayout guideContainer;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this is the same FrameLayout
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout guideFrame;

  @NonNull
  public final ImageView interestImageView;

  @NonNull
  public final ShimmerFrameLayout interestShimmer;

  @NonNull
  public final FontTextView interestTextView;

  @NonNull
  public final ConstraintLayout interestView;

  @NonNull
  public final ImageView rejectImageView;

  @NonNull
  public final ShimmerFrameLayout rejectShimmer;

  @NonNull
  public final FontTextView rejectTextView;

  @NonNull
  public final ConstraintLayout rejectView;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private MatchGuideSwipeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView blurView, @NonNull ImageView expandImageView,
      @NonNull ShimmerFrameLayout expandShimmer, @NonNull FontTextView expandTextView,
      @NonNull ConstraintLayout expandView, @NonNull CButtonLabel guideActionButton,
      @NonNull ConstraintLayout guideContainer, @NonNull FrameLayout guideFrame,
      @NonNull ImageView interestImageView, @NonNull ShimmerFrameLayout interestShimmer,
      @NonNull FontTextView interestTextView, @NonNull ConstraintLayout interestView,
      @NonNull ImageView rejectImageView, @NonNull ShimmerFrameLayout rejectShimmer,
      @NonNull FontTextView rejectTextView, @NonNull ConstraintLayout rejectView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.expandImageView = expandImageView;
    this.expandShimmer = expandShimmer;
    this.expandTextView = expandTextView;
    this.expandView = expandView;
    this.guideActionButton = guideActionButton;
    this.guideContainer = guideContainer;
    this.guideFrame = guideFrame;
    this.interestImageView = interestImageView;
    this.interestShimmer = interestShimmer;
    this.interestTextView = interestTextView;
    this.interestView = interestView;
    this.rejectImageView = rejectImageView;
    this.rejectShimmer = rejectShimmer;
    this.rejectTextView = rejectTextView;
    this.rejectView = rejectView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be a FrameLayout, because the cast into guideFrame throws
   * ClassCastException otherwise. Each lookup goes through ViewBindings.findChildViewById, which
   * searches the root's children and returns null when rootView is not a ViewGroup.
   */
  @Nullable
  public static MatchGuideSwipeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and each one sets id before it searches, so the block is left
    // on the first null with id naming that view. For example, if blurView and expandImageView are
    // found but expandShimmer is not, id ends as R.id.expandShimmer and the later ids are never
    // checked.
    missingId: {
      id = R.id.blurView;
      ImageView blurView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.expandImageView;
      ImageView expandImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandImageView == null) {
        break missingId;
      }

      id = R.id.expandShimmer;
      ShimmerFrameLayout expandShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandShimmer == null) {
        break missingId;
      }

      id = R.id.expandTextView;
      FontTextView expandTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandTextView == null) {
        break missingId;
      }

      id = R.id.expandView;
      ConstraintLayout expandView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.guideActionButton;
      CButtonLabel guideActionButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (guideActionButton == null) {
        break missingId;
      }

      id = R.id.guideContainer;
      ConstraintLayout guideContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, because findChildViewById only searches
      // the root's children and would not match the root itself. id is not updated here since this
      // step cannot break out.
      FrameLayout guideFrame = (FrameLayout) rootView;

      id = R.id.interestImageView;
      ImageView interestImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (interestImageView == null) {
        break missingId;
      }

      id = R.id.interestShimmer;
      ShimmerFrameLayout interestShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (interestShimmer == null) {
        break missingId;
      }

      id = R.id.interestTextView;
      FontTextView interestTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (interestTextView == null) {
        break missingId;
      }

      id = R.id.interestView;
      ConstraintLayout interestView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (interestView == null) {
        break missingId;
      }

      id = R.id.rejectImageView;
      ImageView rejectImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rejectImageView == null) {
        break missingId;
      }

      id = R.id.rejectShimmer;
      ShimmerFrameLayout rejectShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rejectShimmer == null) {
        break missingId;
      }

      id = R.id.rejectTextView;
      FontTextView rejectTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (rejectTextView == null) {
        break missingId;
      }

      id = R.id.rejectView;
      ConstraintLayout rejectView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rejectView == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups succeeded; the root is passed twice, once as
      // rootView and once as guideFrame.
      return new MatchGuideSwipeFragmentBinding(guideFrame, blurView, expandImageView,
          expandShimmer, expandTextView, expandView, guideActionButton, guideContainer, guideFrame,
          interestImageView, interestShimmer, interestTextView, interestView, rejectImageView,
          rejectShimmer, rejectTextView, rejectView);
    }
    // Runs only after a break. Turns the numeric id of the first missing view into its resource
    // name so the log names the view rather than a number, then returns null, so callers must
    // check the result.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
