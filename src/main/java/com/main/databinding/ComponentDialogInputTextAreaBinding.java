/*
 * Binds the component_dialog_input_text_area layout, a FrameLayout root holding eight required
 * children that include a NestedScrollView and a CInputTextArea, to final public fields. inflate
 * creates the view tree, attaches it on request, and hands the root to bind. bind resolves each
 * child by ID in a fixed order and stops at the first missing one, logging its resource name and
 * returning null. Only a complete set of views produces an instance, which getRoot and the public
 * fields then expose.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.main.R;
import com.main.components.inputs.CInputTextArea;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentDialogInputTextAreaBinding implements ViewBinding {
  /**
   * Its FrameLayout type is enforced only by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * ConstraintLayout here, while the other input dialogs use a LinearLayout for this ID; bind
   * assigns the lookup result to this type, so a different class under this ID throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout detailsInputDialogFrame;

  @NonNull
  public final NestedScrollView dialogInputTextAreaScrollView;

  @NonNull
  public final FontTextView dialogTitleView;

  /**
   * Looked up below the root by ID, so it is a separate FrameLayout from rootView even though both
   * share the type.
   */
  @NonNull
  public final FrameLayout dialogTopContainer;

  /**
   * Plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View dimBackgroundView;

  @NonNull
  public final FontTextView dismissButton;

  @NonNull
  public final GradientFontTextView saveButtonView;

  @NonNull
  public final CInputTextArea textAreaView;

  /**
   * Private, so each argument has already passed bind's null check.
   */
  private ComponentDialogInputTextAreaBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout detailsInputDialogFrame,
      @NonNull NestedScrollView dialogInputTextAreaScrollView,
      @NonNull FontTextView dialogTitleView, @NonNull FrameLayout dialogTopContainer,
      @NonNull View dimBackgroundView, @NonNull FontTextView dismissButton,
      @NonNull GradientFontTextView saveButtonView, @NonNull CInputTextArea textAreaView) {
    this.rootView = rootView;
    this.detailsInputDialogFrame = detailsInputDialogFrame;
    this.dialogInputTextAreaScrollView = dialogInputTextAreaScrollView;
    this.dialogTitleView = dialogTitleView;
    this.dialogTopContainer = dialogTopContainer;
    this.dimBackgroundView = dimBackgroundView;
    this.dismissButton = dismissButton;
    this.saveButtonView = saveButtonView;
    this.textAreaView = textAreaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so parent only supplies layout params; with attachToParent true the parent
   * must be non-null because addView is called on it.
   */
  public static ComponentDialogInputTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_input_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // May be null when the layout lacks a required child.
    return bind(root);
  }

  public static ComponentDialogInputTextAreaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the missing view's ID.
    int id;
    // The first null leaves this labelled block and skips the rest. For example, if
    // detailsInputDialogFrame and dialogInputTextAreaScrollView are found but dialogTitleView is
    // not, id equals R.id.dialogTitleView, the five later lookups never run, and no binding is
    // built.
    missingId: {
      id = R.id.detailsInputDialogFrame;
      ConstraintLayout detailsInputDialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailsInputDialogFrame == null) {
        break missingId;
      }

      id = R.id.dialogInputTextAreaScrollView;
      NestedScrollView dialogInputTextAreaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputTextAreaScrollView == null) {
        break missingId;
      }

      id = R.id.dialogTitleView;
      FontTextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      id = R.id.dialogTopContainer;
      FrameLayout dialogTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopContainer == null) {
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

      id = R.id.saveButtonView;
      GradientFontTextView saveButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonView == null) {
        break missingId;
      }

      id = R.id.textAreaView;
      CInputTextArea textAreaView = ViewBindings.findChildViewById(rootView, id);
      if (textAreaView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast to FrameLayout here.
      return new ComponentDialogInputTextAreaBinding((FrameLayout) rootView,
          detailsInputDialogFrame, dialogInputTextAreaScrollView, dialogTitleView,
          dialogTopContainer, dimBackgroundView, dismissButton, saveButtonView, textAreaView);
    }
    // Converts the numeric ID into its resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Reports failure as null rather than an exception; callers must test for it.
    return null;
  }
}
