/*
 * Binds the component_dialog_input_text layout, a FrameLayout root with eight required children
 * including a CInputText field and a helper text view, to final public fields. inflate creates the
 * tree, optionally attaches it to the parent, and calls bind. bind looks up the children by ID in
 * a fixed order and constructs the binding only when every one is found. At the first missing view
 * it logs that view's resource name and returns null, so both factories can yield null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.inputs.CInputText;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentDialogInputTextBinding implements ViewBinding {
  /**
   * Typed as FrameLayout through the cast in bind; a root of another type throws
   * ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout detailsInputDialogFrame;

  @NonNull
  public final FontTextView dialogHelperTextView;

  @NonNull
  public final FontTextView dialogTitleView;

  /**
   * Plain View, so any view class with this ID passes.
   */
  @NonNull
  public final View dimBackgroundView;

  @NonNull
  public final FontTextView dismissButton;

  @NonNull
  public final GradientImageView illustrationView;

  /**
   * bind assigns the lookup result to CInputText, so a different view class under this ID throws
   * ClassCastException at that assignment.
   */
  @NonNull
  public final CInputText inputFieldView;

  @NonNull
  public final GradientFontTextView saveButtonView;

  /**
   * Private, so instances exist only after bind has checked all eight children.
   */
  private ComponentDialogInputTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout detailsInputDialogFrame, @NonNull FontTextView dialogHelperTextView,
      @NonNull FontTextView dialogTitleView, @NonNull View dimBackgroundView,
      @NonNull FontTextView dismissButton, @NonNull GradientImageView illustrationView,
      @NonNull CInputText inputFieldView, @NonNull GradientFontTextView saveButtonView) {
    this.rootView = rootView;
    this.detailsInputDialogFrame = detailsInputDialogFrame;
    this.dialogHelperTextView = dialogHelperTextView;
    this.dialogTitleView = dialogTitleView;
    this.dimBackgroundView = dimBackgroundView;
    this.dismissButton = dismissButton;
    this.illustrationView = illustrationView;
    this.inputFieldView = inputFieldView;
    this.saveButtonView = saveButtonView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the root itself when asked; parent must be non-null if
   * attachToParent is true.
   */
  public static ComponentDialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Null whenever bind could not find a required child.
    return bind(root);
  }

  public static ComponentDialogInputTextBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the missing view.
    int id;
    // The first null exits this block, so later views are never searched. For example, if
    // detailsInputDialogFrame is found but dialogHelperTextView is missing, id is
    // R.id.dialogHelperTextView at the break and the remaining six lookups are skipped.
    missingId: {
      id = R.id.detailsInputDialogFrame;
      LinearLayout detailsInputDialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailsInputDialogFrame == null) {
        break missingId;
      }

      id = R.id.dialogHelperTextView;
      FontTextView dialogHelperTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogHelperTextView == null) {
        break missingId;
      }

      id = R.id.dialogTitleView;
      FontTextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      id = R.id.dimBackgroundView;
      View dimBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (dimBackgroundView == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      FontTextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.illustrationView;
      GradientImageView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.inputFieldView;
      CInputText inputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldView == null) {
        break missingId;
      }

      id = R.id.saveButtonView;
      GradientFontTextView saveButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonView == null) {
        break missingId;
      }

      // Runs only once all eight views are non-null; the root cast happens here.
      return new ComponentDialogInputTextBinding((FrameLayout) rootView, detailsInputDialogFrame,
          dialogHelperTextView, dialogTitleView, dimBackgroundView, dismissButton, illustrationView,
          inputFieldView, saveButtonView);
    }
    // Resolves the ID's resource name so the log identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Signals a missing view with null instead of an exception.
    return null;
  }
}
