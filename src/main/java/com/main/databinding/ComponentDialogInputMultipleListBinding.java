/*
 * Keeps direct references to the views of the component_dialog_input_multiple_list layout so
 * callers reach them without repeated lookups. inflate builds the view tree from that layout, adds
 * it to the parent only when asked, and hands the root to bind. bind looks up each required child
 * by ID in a fixed order and calls the private constructor only when all eight are found.
 * Otherwise it logs the first missing ID and returns null, so callers of either factory must check
 * the result.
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
import com.main.custom.FocusFinderFreeListView;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentDialogInputMultipleListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the root to FrameLayout, so a layout with a
   * different root type throws ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FocusFinderFreeListView actionListView;

  @NonNull
  public final LinearLayout detailsInputDialogFrame;

  @NonNull
  public final FontTextView dialogCountView;

  @NonNull
  public final FontTextView dialogTitleView;

  /**
   * Typed as a plain View, so bind accepts any view class carrying this ID.
   */
  @NonNull
  public final View dimBackgroundView;

  @NonNull
  public final FontTextView dismissButton;

  @NonNull
  public final GradientImageView illustrationView;

  @NonNull
  public final GradientFontTextView saveButtonView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ComponentDialogInputMultipleListBinding(@NonNull FrameLayout rootView,
      @NonNull FocusFinderFreeListView actionListView,
      @NonNull LinearLayout detailsInputDialogFrame, @NonNull FontTextView dialogCountView,
      @NonNull FontTextView dialogTitleView, @NonNull View dimBackgroundView,
      @NonNull FontTextView dismissButton, @NonNull GradientImageView illustrationView,
      @NonNull GradientFontTextView saveButtonView) {
    this.rootView = rootView;
    this.actionListView = actionListView;
    this.detailsInputDialogFrame = detailsInputDialogFrame;
    this.dialogCountView = dialogCountView;
    this.dialogTitleView = dialogTitleView;
    this.dimBackgroundView = dimBackgroundView;
    this.dismissButton = dismissButton;
    this.illustrationView = illustrationView;
    this.saveButtonView = saveButtonView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root itself when asked. parent must be non-null whenever attachToParent is true, because
   * addView is called on it directly.
   */
  public static ComponentDialogInputMultipleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_input_multiple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Passes on bind's result, which is null when a required child is missing.
    return bind(root);
  }

  public static ComponentDialogInputMultipleListBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so at a break it holds the ID of the view that was not
    // found.
    int id;
    // The first null breaks out of this labelled block and skips the later lookups and the
    // constructor. For example, if actionListView and detailsInputDialogFrame are found but
    // dialogCountView is not, id equals R.id.dialogCountView at the break and only that name is
    // logged.
    missingId: {
      id = R.id.actionListView;
      FocusFinderFreeListView actionListView = ViewBindings.findChildViewById(rootView, id);
      if (actionListView == null) {
        break missingId;
      }

      id = R.id.detailsInputDialogFrame;
      LinearLayout detailsInputDialogFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailsInputDialogFrame == null) {
        break missingId;
      }

      id = R.id.dialogCountView;
      FontTextView dialogCountView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCountView == null) {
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

      id = R.id.saveButtonView;
      GradientFontTextView saveButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root's type is checked only by this
      // cast.
      return new ComponentDialogInputMultipleListBinding((FrameLayout) rootView, actionListView,
          detailsInputDialogFrame, dialogCountView, dialogTitleView, dimBackgroundView,
          dismissButton, illustrationView, saveButtonView);
    }
    // Turns the numeric ID into its full resource name so the log names the view.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returns null rather than throwing, so a mismatched layout shows up as a log line and a null
    // result at the caller.
    return null;
  }
}
