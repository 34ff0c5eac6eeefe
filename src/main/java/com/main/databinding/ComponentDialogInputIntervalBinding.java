/*
 * Binds the component_dialog_input_interval layout, whose FrameLayout root holds seven required
 * children, into one holder. inflate builds the tree, may attach it to parent, and passes the root
 * to bind. bind resolves the seven children one after another, each nested inside the previous
 * success. The first absent child is logged and makes bind return null, so a binding always
 * carries all seven views.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.inputs.CInputInterval;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogInputIntervalBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FontTextView dialogTitleView;

  /**
   * Typed as plain View, so any view class placed under this id is accepted.
   */
  public final View dimBackgroundView;

  public final FontTextView dismissButton;

  public final GradientImageView illustrationView;

  /**
   * A child of the root found by id, separate from rootView.
   */
  public final LinearLayout intervalInputDialogFrame;

  public final CInputInterval intervalInputView;

  public final GradientFontTextView saveButtonView;

  private ComponentDialogInputIntervalBinding(FrameLayout rootView,
      FontTextView dialogTitleView, View dimBackgroundView,
      FontTextView dismissButton, GradientImageView illustrationView,
      LinearLayout intervalInputDialogFrame, CInputInterval intervalInputView,
      GradientFontTextView saveButtonView) {
    this.rootView = rootView;
    this.dialogTitleView = dialogTitleView;
    this.dimBackgroundView = dimBackgroundView;
    this.dismissButton = dismissButton;
    this.illustrationView = illustrationView;
    this.intervalInputDialogFrame = intervalInputDialogFrame;
    this.intervalInputView = intervalInputView;
    this.saveButtonView = saveButtonView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogInputIntervalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so this layout's root, not parent, reaches bind. addView handles
    // attachment when requested.
    View root = inflater.inflate(R.layout.component_dialog_input_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the title, dim background, dismiss button, illustration, dialog frame, interval input
   * and save button, in that order. Each lookup searches only beneath rootView, and each cast
   * needs the declared class under its id.
   */
  public static ComponentDialogInputIntervalBinding bind(View rootView) {
    int id = R.id.dialogTitleView;
    FontTextView dialogTitleView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
    if (dialogTitleView == null) {
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      id = R.id.dimBackgroundView;
      // No cast is applied, so this step fails only when the id is not found below the root.
      View dimBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (dimBackgroundView == null) {
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      } else {
        id = R.id.dismissButton;
        FontTextView dismissButton = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (dismissButton == null) {
          LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
          id = R.id.illustrationView;
          GradientImageView illustrationView = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
          if (illustrationView == null) {
            LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
          } else {
            id = R.id.intervalInputDialogFrame;
            // The frame is searched among the root's descendants, so it must be a child of the
            // FrameLayout root, not the root.
            LinearLayout intervalInputDialogFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (intervalInputDialogFrame == null) {
              LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
              id = R.id.intervalInputView;
              // id is updated before each search, so the log names the failing view. For example,
              // with the first five found but intervalInputView absent, its name is logged and
              // saveButtonView is never searched.
              CInputInterval intervalInputView = (CInputInterval) ViewBindings.findChildViewById(rootView, id);
              if (intervalInputView == null) {
                LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
              } else {
                id = R.id.saveButtonView;
                GradientFontTextView saveButtonView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
                if (saveButtonView == null) {
                  LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                } else {
                  // Reached only after all seven lookups succeeded; the root is cast to
                  // FrameLayout here and nowhere earlier.
                  return new ComponentDialogInputIntervalBinding((FrameLayout) rootView, dialogTitleView, dimBackgroundView, dismissButton, illustrationView, intervalInputDialogFrame, intervalInputView, saveButtonView);
                }
              }
            }
          }
        }
      }
    }
    // Each of the seven failure branches falls through to this single null return.
    return null;
  }
}
