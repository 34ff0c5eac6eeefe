/*
 * Binds the views of the component_input_select layout to typed final fields, so callers reach
 * them without repeated lookups. inflate builds the layout, optionally adds it to a parent, and
 * hands the root to bind. bind looks up each of twelve required children by id and casts it to its
 * class. It constructs the binding through the private constructor only if every lookup succeeds.
 * The root ConstraintLayout fills both rootView and selectFrame, so those two fields hold one
 * view, and a missing child makes bind log that id's resource name and return null.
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

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentInputSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot as the ViewBinding root; it is the same object
   * as selectFrame.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionIconClickArea;

  @NonNull
  public final ImageView actionIconView;

  @NonNull
  public final LottieAnimationView actionValidatingSpinnerView;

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
   * Not found by lookup: bind assigns the root view itself here, so this field always equals
   * getRoot().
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
   * Private, so instances come only from bind, which has already null-checked every child before
   * calling this.
   */
  private ComponentInputSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionIconClickArea, @NonNull ImageView actionIconView,
      @NonNull LottieAnimationView actionValidatingSpinnerView,
      @NonNull FontTextView helperTextView, @NonNull FontTextView helperTextViewPhantom,
      @NonNull ConstraintLayout inputContainer, @NonNull CustomAutoComplete inputField,
      @NonNull FontTextView labelView, @NonNull ConstraintLayout selectFrame,
      @NonNull ImageView stateIconBackground, @NonNull FrameLayout stateIconClickArea,
      @NonNull ImageView stateIconView, @NonNull LottieAnimationView stateValidatingSpinnerView) {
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

  /**
   * Inflates with attachToParent false so parent only supplies layout parameters, then adds the
   * root by hand when asked. The result is whatever bind returns, which is null if the layout
   * lacks a required child. With attachToParent true, parent must be non-null for addView.
   */
  @Nullable
  public static ComponentInputSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_input_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id gives null instead of an exception. A child found with the wrong class, or a root
   * that is not a ConstraintLayout, still throws ClassCastException at its cast.
   */
  @Nullable
  public static ComponentInputSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just searched, so
    // the log names exactly that view, and later ids are never checked. For example, if inputField
    // is absent, the six lookups before it succeed and the message names inputField.
    missingId: {
      id = R.id.actionIconClickArea;
      FrameLayout actionIconClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionIconClickArea == null) {
        break missingId;
      }

      id = R.id.actionIconView;
      ImageView actionIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIconView == null) {
        break missingId;
      }

      id = R.id.actionValidatingSpinnerView;
      LottieAnimationView actionValidatingSpinnerView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (actionValidatingSpinnerView == null) {
        break missingId;
      }

      id = R.id.helperTextView;
      FontTextView helperTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (helperTextView == null) {
        break missingId;
      }

      id = R.id.helperTextViewPhantom;
      FontTextView helperTextViewPhantom = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (helperTextViewPhantom == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inputField;
      CustomAutoComplete inputField = (CustomAutoComplete) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.labelView;
      FontTextView labelView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check and cannot lead to
      // the missing-id path.
      ConstraintLayout selectFrame = (ConstraintLayout) rootView;

      id = R.id.stateIconBackground;
      ImageView stateIconBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateIconBackground == null) {
        break missingId;
      }

      id = R.id.stateIconClickArea;
      FrameLayout stateIconClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateIconClickArea == null) {
        break missingId;
      }

      id = R.id.stateIconView;
      ImageView stateIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateIconView == null) {
        break missingId;
      }

      id = R.id.stateValidatingSpinnerView;
      LottieAnimationView stateValidatingSpinnerView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (stateValidatingSpinnerView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast here is the same object
      // passed as selectFrame.
      return new ComponentInputSelectBinding((ConstraintLayout) rootView, actionIconClickArea,
          actionIconView, actionValidatingSpinnerView, helperTextView, helperTextViewPhantom,
          inputContainer, inputField, labelView, selectFrame, stateIconBackground, stateIconClickArea,
          stateIconView, stateValidatingSpinnerView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the log names the
    // view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
