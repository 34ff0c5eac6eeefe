/*
 * Wraps the expand-boost button layout: a FrameLayout root with a badge counter, a
 * ConstraintLayout background, a countdown text, a gradient icon, a Lottie loading spinner and a
 * progress ring. bind finds each of the six children by ID and stops at the first absent one,
 * which it logs by resource name before returning null. On success the root and the children go to
 * the private constructor. inflate creates the layout and passes it to bind, adding it to parent
 * first when asked.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.CountdownTextView;
import com.main.lib.progressringview.ProgressRingView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMatchActionsExpandboostButtonBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and cast from the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CBadgeIndicator boostCountIndicatorView;

  @NonNull
  public final ConstraintLayout buttonBackground;

  @NonNull
  public final CountdownTextView countdownView;

  @NonNull
  public final GradientImageView iconView;

  @NonNull
  public final LottieAnimationView loadingSpinner;

  @NonNull
  public final ProgressRingView progressRing;

  /**
   * Only bind calls this constructor, and it passes the root cast to FrameLayout, so a root of
   * another type fails before any instance exists.
   */
  private ViewMatchActionsExpandboostButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CBadgeIndicator boostCountIndicatorView,
      @NonNull ConstraintLayout buttonBackground, @NonNull CountdownTextView countdownView,
      @NonNull GradientImageView iconView, @NonNull LottieAnimationView loadingSpinner,
      @NonNull ProgressRingView progressRing) {
    this.rootView = rootView;
    this.boostCountIndicatorView = boostCountIndicatorView;
    this.buttonBackground = buttonBackground;
    this.countdownView = countdownView;
    this.iconView = iconView;
    this.loadingSpinner = loadingSpinner;
    this.progressRing = progressRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewMatchActionsExpandboostButtonBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first; a null result breaks out with id still naming the absent
    // view, e.g. a missing countdownView leaves id equal to R.id.countdownView.
    missingId: {
      id = R.id.boostCountIndicatorView;
      CBadgeIndicator boostCountIndicatorView = (CBadgeIndicator) ViewBindings.findChildViewById(rootView, id);
      if (boostCountIndicatorView == null) {
        break missingId;
      }

      id = R.id.buttonBackground;
      ConstraintLayout buttonBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.countdownView;
      CountdownTextView countdownView = (CountdownTextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.iconView;
      GradientImageView iconView = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LottieAnimationView loadingSpinner = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.progressRing;
      ProgressRingView progressRing = (ProgressRingView) ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeeded; a root that is not a
      // FrameLayout throws ClassCastException rather than returning null.
      return new ViewMatchActionsExpandboostButtonBinding((FrameLayout) rootView,
          boostCountIndicatorView, buttonBackground, countdownView, iconView, loadingSpinner,
          progressRing);
    }
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewMatchActionsExpandboostButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.view_match_actions_expandboost_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
