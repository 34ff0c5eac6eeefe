/*
 * Gives typed access to the component_input_password layout. Its ConstraintLayout root contains
 * label and helper text views, an EditText, a TextInputLayout, a PasswordStrengthView and a state
 * icon with its background and click area. inflate builds the layout and hands it to bind. bind
 * looks up ten children by id and takes selectFrame from the root by cast. It returns the full
 * binding or, at the first absent child, logs that child's resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.main.R;
import com.main.activities.signup.views.PasswordStrengthView;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ComponentInputPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView helperTextView;

  @NonNull
  public final FontTextView helperTextViewPhantom;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final FontTextView labelView;

  /**
   * passwordInputField and passwordWrapper are bound as separate fields, each found by its own id.
   * bind does not check how they are nested.
   */
  @NonNull
  public final EditText passwordInputField;

  @NonNull
  public final PasswordStrengthView passwordStrength;

  @NonNull
  public final TextInputLayout passwordWrapper;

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

  /**
   * Assigns each view unchanged. bind is the only caller and passes only non-null views.
   */
  private ComponentInputPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView helperTextView, @NonNull FontTextView helperTextViewPhantom,
      @NonNull ConstraintLayout inputContainer, @NonNull FontTextView labelView,
      @NonNull EditText passwordInputField, @NonNull PasswordStrengthView passwordStrength,
      @NonNull TextInputLayout passwordWrapper, @NonNull ConstraintLayout selectFrame,
      @NonNull ImageView stateIconBackground, @NonNull FrameLayout stateIconClickArea,
      @NonNull ImageView stateIconView) {
    this.rootView = rootView;
    this.helperTextView = helperTextView;
    this.helperTextViewPhantom = helperTextViewPhantom;
    this.inputContainer = inputContainer;
    this.labelView = labelView;
    this.passwordInputField = passwordInputField;
    this.passwordStrength = passwordStrength;
    this.passwordWrapper = passwordWrapper;
    this.selectFrame = selectFrame;
    this.stateIconBackground = stateIconBackground;
    this.stateIconClickArea = stateIconClickArea;
    this.stateIconView = stateIconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root itself. addView
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.component_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Returns null and logs the missing id when a required child view is absent.
  public static ComponentInputPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in declaration order. id is reassigned before each one, so on a break it
    // identifies the child that was not found.
    missingId: {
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

      id = R.id.labelView;
      FontTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.passwordInputField;
      EditText passwordInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputField == null) {
        break missingId;
      }

      id = R.id.passwordStrength;
      PasswordStrengthView passwordStrength = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrength == null) {
        break missingId;
      }

      id = R.id.passwordWrapper;
      TextInputLayout passwordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (passwordWrapper == null) {
        break missingId;
      }

      // This step sits between passwordWrapper and stateIconBackground in the order but uses a
      // cast, so it never ends the block.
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

      // The root appears twice in this call, as rootView and as selectFrame. The ten looked-up
      // views are all non-null.
      return new ComponentInputPasswordBinding((ConstraintLayout) rootView, helperTextView,
          helperTextViewPhantom, inputContainer, labelView, passwordInputField, passwordStrength,
          passwordWrapper, selectFrame, stateIconBackground, stateIconClickArea, stateIconView);
    }
    // Example: if the first six children are found but passwordWrapper is missing, id holds
    // R.id.passwordWrapper. The log shows the prefix plus a name of the form
    // package:id/passwordWrapper, and the state icon views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers receive null rather than an exception and must check it before using any field.
    return null;
  }
}
