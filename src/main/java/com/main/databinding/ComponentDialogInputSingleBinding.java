/*
 * Binds the component_dialog_input_single layout, a FrameLayout root with seven required children,
 * to final public fields. inflate creates the tree, attaches it when asked, and calls bind on the
 * new root. bind resolves the children by ID in a fixed order and constructs the binding only if
 * none is missing. On the first missing view it logs that view's resource name and returns null
 * instead of throwing.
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

public final class ComponentDialogInputSingleBinding implements ViewBinding {
  /**
   * The cast in bind is the only check that the root really is a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FocusFinderFreeListView actionListView;

  @NonNull
  public final LinearLayout detailsInputDialogFrame;

  @NonNull
  public final FontTextView dialogTitleView;

  /**
   * Plain View, so the lookup accepts any view class with this ID.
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
   * Private, so arguments always come from bind after each one was null-checked.
   */
  private ComponentDialogInputSingleBinding(@NonNull FrameLayout rootView,
      @NonNull FocusFinderFreeListView actionListView,
      @NonNull LinearLayout detailsInputDialogFrame, @NonNull FontTextView dialogTitleView,
      @NonNull View dimBackgroundView, @NonNull FontTextView dismissButton,
      @NonNull GradientImageView illustrationView, @NonNull GradientFontTextView saveButtonView) {
    this.rootView = rootView;
    this.actionListView = actionListView;
    this.detailsInputDialogFrame = detailsInputDialogFrame;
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
   * Inflates without attaching, then calls addView itself when attachToParent is true; parent must
   * not be null in that case.
   */
  public static ComponentDialogInputSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_input_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns null whenever bind does.
    return bind(root);
  }

  public static ComponentDialogInputSingleBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // The first null breaks out of this block, skipping the remaining lookups. For example, with
    // actionListView through dimBackgroundView present but dismissButton absent, id is
    // R.id.dismissButton at the break and illustrationView and saveButtonView are never searched.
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

      // Reached only when all seven lookups succeed; the root is cast to FrameLayout here.
      return new ComponentDialogInputSingleBinding((FrameLayout) rootView, actionListView,
          detailsInputDialogFrame, dialogTitleView, dimBackgroundView, dismissButton,
          illustrationView, saveButtonView);
    }
    // Maps the numeric ID to its resource name so the log message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // A missing view yields null, not an exception, so the caller must check.
    return null;
  }
}
