/*
 * Binds the views of the component_dialog_input_select_loading layout, a FrameLayout root with
 * eight required children, to final public fields. inflate creates the tree, optionally attaches
 * it, and delegates to bind. bind finds each child by ID in a fixed order and stops at the first
 * missing one, logging its resource name and returning null. When all are present it builds the
 * instance, so every field of a returned binding refers to a view that existed at bind time.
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
import com.main.components.inputs.CInputSelectLoading;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentDialogInputSelectLoadingBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout; the type is enforced only by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout detailsInputDialogFrame;

  @NonNull
  public final FontTextView dialogTitleView;

  @NonNull
  public final View dimBackgroundView;

  @NonNull
  public final FontTextView dismissButton;

  @NonNull
  public final GradientImageView illustrationView;

  /**
   * bind assigns the lookup result to CInputSelectLoading, so a view of another class with this ID
   * fails with ClassCastException at that assignment.
   */
  @NonNull
  public final CInputSelectLoading inputFieldView;

  /**
   * Plain View type, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View keyboardArea;

  @NonNull
  public final GradientFontTextView saveButtonView;

  /**
   * Private, so every argument has already passed bind's null check.
   */
  private ComponentDialogInputSelectLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout detailsInputDialogFrame, @NonNull FontTextView dialogTitleView,
      @NonNull View dimBackgroundView, @NonNull FontTextView dismissButton,
      @NonNull GradientImageView illustrationView, @NonNull CInputSelectLoading inputFieldView,
      @NonNull View keyboardArea, @NonNull GradientFontTextView saveButtonView) {
    this.rootView = rootView;
    this.detailsInputDialogFrame = detailsInputDialogFrame;
    this.dialogTitleView = dialogTitleView;
    this.dimBackgroundView = dimBackgroundView;
    this.dismissButton = dismissButton;
    this.illustrationView = illustrationView;
    this.inputFieldView = inputFieldView;
    this.keyboardArea = keyboardArea;
    this.saveButtonView = saveButtonView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is only a source of layout params during inflation; when attachToParent is true it
   * must be non-null, since addView is called on it.
   */
  public static ComponentDialogInputSelectLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_input_select_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // May return null, because bind does so when a child is missing.
    return bind(root);
  }

  public static ComponentDialogInputSelectLoadingBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup, so after a break it names the missing view.
    int id;
    // Lookups run top to bottom and the first null leaves the block. For example, if the first
    // five views are found but inputFieldView is absent, id is R.id.inputFieldView at the break,
    // keyboardArea and saveButtonView are never looked up, and the constructor is skipped.
    missingId: {
      id = R.id.detailsInputDialogFrame;
      LinearLayout detailsInputDialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailsInputDialogFrame == null) {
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
      CInputSelectLoading inputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldView == null) {
        break missingId;
      }

      id = R.id.keyboardArea;
      View keyboardArea = ViewBindings.findChildViewById(rootView, id);
      if (keyboardArea == null) {
        break missingId;
      }

      id = R.id.saveButtonView;
      GradientFontTextView saveButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonView == null) {
        break missingId;
      }

      // Runs only when all eight lookups returned views; the root is cast to FrameLayout here.
      return new ComponentDialogInputSelectLoadingBinding((FrameLayout) rootView,
          detailsInputDialogFrame, dialogTitleView, dimBackgroundView, dismissButton,
          illustrationView, inputFieldView, keyboardArea, saveButtonView);
    }
    // Converts the numeric ID held at the break into a readable resource name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers get null instead of an exception and must handle it.
    return null;
  }
}
