/*
 * Binds the button label component: a FrameLayout root holding a background FrameLayout, a
 * CLabelIcon and a Lottie loading spinner. inflate builds R.layout.component_button_label and
 * hands the root to bind. bind finds the three children by id in order and returns a holder
 * exposing them plus the root as buttonContainer; otherwise it logs the first missing id and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.labels.CLabelIcon;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @see com.main.R.layout#component_button_label */
public final class ComponentButtonLabelBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * {@link FrameLayout}
   *
   * @see com.main.R.id#buttonBackground
   */
  public final FrameLayout buttonBackground;

  /** The root view, as {@link FrameLayout}. */
  public final FrameLayout buttonContainer;

  /** @see com.main.R.id#labelIcon */
  public final CLabelIcon labelIcon;

  /**
   * {@link LottieAnimationView}
   *
   * @see com.main.R.id#loadingSpinner
   */
  public final LottieAnimationView loadingSpinner;

  private ComponentButtonLabelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonBackground, @NonNull FrameLayout buttonContainer,
      @NonNull CLabelIcon labelIcon, @NonNull LottieAnimationView loadingSpinner) {
    this.rootView = rootView;
    this.buttonBackground = buttonBackground;
    this.buttonContainer = buttonContainer;
    this.labelIcon = labelIcon;
    this.loadingSpinner = loadingSpinner;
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
  public static ComponentButtonLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the button root, not parent, for bind to work
    // on. The root is attached to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.component_button_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentButtonLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run buttonBackground, labelIcon, loadingSpinner, each setting id first. The root
    // cast for buttonContainer sits between them and leaves id unchanged, so a missing labelIcon
    // still logs R.id.labelIcon.
    missingId: {
      id = R.id.buttonBackground;
      FrameLayout buttonBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      // The root doubles as buttonContainer, so rootView and buttonContainer are the same object.
      // The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout buttonContainer = (FrameLayout) rootView;

      id = R.id.labelIcon;
      CLabelIcon labelIcon = (CLabelIcon) ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LottieAnimationView loadingSpinner = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      return new ComponentButtonLabelBinding((FrameLayout) rootView, buttonBackground, buttonContainer,
          labelIcon, loadingSpinner);
    }
    // Reached only through a break. It logs the resource name of the failing id via LogUtil.error
    // and returns null instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
