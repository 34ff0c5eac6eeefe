/*
 * Gives typed access to the thirteen views of the component_input_email layout. These include a
 * CustomAutoComplete input field, label and helper text views, and state and action icon groups,
 * each with a click area and a Lottie spinner. inflate builds the layout and passes its root to
 * bind. bind resolves twelve children by id and takes selectFrame from the root itself. A binding
 * is returned only when every lookup succeeds; otherwise the first missing id is logged and null
 * is returned.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.views.CustomAutoComplete;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ComponentInputEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The action and state icon groups each consist of a FrameLayout click area, an ImageView and a
   * LottieAnimationView. This class stores them as separate fields and attaches no behaviour to
   * them.
   */
  @NonNull
  public final FrameLayout actionIconClickArea;

  @NonNull
  public final ImageView actionIconView;

  @NonNull
  public final LottieAnimationView actionValidatingSpinnerView;

  /**
   * helperTextView and helperTextViewPhantom are distinct children with distinct ids, so each must
   * be present for bind to succeed.
   */
  @NonNull
  public final FontTextView helperTextView;

  @NonNull
  public final FontTextView helperTextViewPhantom;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final CustomAutoComplete inputField;

  @NonNull
  public final FontTextView labelView;

  /**
   * This is the same object as the root ConstraintLayout, so selectFrame and getRoot() return one
   * view.
   */
  @NonNull
  public final ConstraintLayout selectFrame;

  @NonNull
  public final ImageView stateIconBackground;

  @NonNull
  public final FrameLayout stateIconClickArea;

  @NonNull
  public final ImageView stateIconView;

  @NonNull
  public final LottieAnimationView stateValidatingSpinnerView;

  /**
   * Stores the views as given without checks. Only bind calls it, after confirming each view is
   * non-null.
   */
  private ComponentInputEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionIconClickArea, @NonNull ImageView actionIconView,
      @NonNull LottieAnimationView actionValidatingSpinnerView,
      @NonNull FontTextView helperTextView, @NonNull FontTextView helperTextViewPhantom,
      @NonNull ConstraintLayout inputContainer, @NonNull CustomAutoComplete inputField,
      @NonNull FontTextView labelView, @NonNull ConstraintLayout selectFrame,
      @NonNull ImageView stateIconBackground, @NonNull FrameLayout stateIconClickArea,
      @NonNull ImageView stateIconView,
      @NonNull LottieAnimationView stateValidatingSpinnerView) {
    this.rootView = rootView;
    this.actionIconClickArea = actionIconClickArea;
    this.actionIconView = actionIconView;
    this.actionValidatingSpinnerView = actionValidatingSpinnerView;
    this.helperTextView = helperTextView;
    this.helperTextViewPhantom = helperTextViewPhantom;
    this.inputContainer = inputContainer;
    this.inputField = inputField;
    this.labelView = labelView;
    this.selectFrame = selectFrame;
    this.stateIconBackground = stateIconBackground;
    this.stateIconClickArea = stateIconClickArea;
    this.stateIconView = stateIconView;
    this.stateValidatingSpinnerView = stateValidatingSpinnerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root. It is attached to
    // parent only when requested.
    View root = inflater.inflate(R.layout.component_input_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Returns null and logs the missing id when a required child view is absent.
  public static ComponentInputEmailBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in declaration order. A null from any of them breaks to the logging code
    // with id still naming that view.
    missingId: {
      id = R.id.actionIconClickArea;
      FrameLayout actionIconClickArea = ViewBindings.findChildViewById(rootView, id);
      if (actionIconClickArea == null) {
        break missingId;
      }

      id = R.id.actionIconView;
      ImageView actionIconView = ViewBindings.findChildViewById(rootView, id);
      if (actionIconView == null) {
        break missingId;
      }

      id = R.id.actionValidatingSpinnerView;
      LottieAnimationView actionValidatingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (actionValidatingSpinnerView == null) {
        break missingId;
      }

      id = R.id.helperTextView;
      FontTextView helperTextView = ViewBindings.findChildViewById(rootView, id);
      if (helperTextView == null) {
        break missingId;
      }

      id = R.id.helperTextViewPhantom;
      FontTextView helperTextViewPhantom = ViewBindings.findChildViewById(rootView, id);
      if (helperTextViewPhantom == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inputField;
      CustomAutoComplete inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.labelView;
      FontTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // This step sits between the label and state lookups but is done by cast, so it never ends
      // the block and never appears in the log.
      ConstraintLayout selectFrame = (ConstraintLayout) rootView;

      id = R.id.stateIconBackground;
      ImageView stateIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (stateIconBackground == null) {
        break missingId;
      }

      id = R.id.stateIconClickArea;
      FrameLayout stateIconClickArea = ViewBindings.findChildViewById(rootView, id);
      if (stateIconClickArea == null) {
        break missingId;
      }

      id = R.id.stateIconView;
      ImageView stateIconView = ViewBindings.findChildViewById(rootView, id);
      if (stateIconView == null) {
        break missingId;
      }

      id = R.id.stateValidatingSpinnerView;
      LottieAnimationView stateValidatingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (stateValidatingSpinnerView == null) {
        break missingId;
      }

      // All twelve looked-up children are non-null here. The root is passed twice, as rootView and
      // as selectFrame.
      return new ComponentInputEmailBinding((ConstraintLayout) rootView, actionIconClickArea,
          actionIconView, actionValidatingSpinnerView, helperTextView, helperTextViewPhantom,
          inputContainer, inputField, labelView, selectFrame, stateIconBackground, stateIconClickArea,
          stateIconView, stateValidatingSpinnerView);
    }
    // Example: if every view up to stateIconView is found but stateValidatingSpinnerView is
    // missing, id holds R.id.stateValidatingSpinnerView. Its resource name, of the form
    // package:id/stateValidatingSpinnerView, follows the log prefix.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returning null instead of throwing leaves the caller to handle an incomplete layout.
    return null;
  }
}
