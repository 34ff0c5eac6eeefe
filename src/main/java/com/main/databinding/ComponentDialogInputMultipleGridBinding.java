/*
 * Binds the component_dialog_input_multiple_grid layout, a FrameLayout root with eight required
 * children including a GridView, into one holder. inflate creates the tree, may attach it to
 * parent, then calls bind. bind finds the children one by one in a fixed order, each step nested
 * inside the previous success. It returns a binding only when all eight exist; otherwise it logs
 * the first missing id and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.main.R;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogInputMultipleGridBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A GridView found by id beneath the root.
   */
  public final GridView actionGridView;

  public final LinearLayout detailsInputDialogFrame;

  public final FontTextView dialogCountView;

  public final FontTextView dialogTitleView;

  /**
   * Declared as plain View, so its lookup applies no cast and accepts any view class.
   */
  public final View dimBackgroundView;

  public final FontTextView dismissButton;

  public final GradientImageView illustrationView;

  public final GradientFontTextView saveButtonView;

  private ComponentDialogInputMultipleGridBinding(FrameLayout rootView,
      GridView actionGridView, LinearLayout detailsInputDialogFrame,
      FontTextView dialogCountView, FontTextView dialogTitleView,
      View dimBackgroundView, FontTextView dismissButton,
      GradientImageView illustrationView, GradientFontTextView saveButtonView) {
    this.rootView = rootView;
    this.actionGridView = actionGridView;
    this.detailsInputDialogFrame = detailsInputDialogFrame;
    this.dialogCountView = dialogCountView;
    this.dialogTitleView = dialogTitleView;
    this.dimBackgroundView = dimBackgroundView;
    this.dismissButton = dismissButton;
    this.illustrationView = illustrationView;
    this.saveButtonView = saveButtonView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogInputMultipleGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the layout's root rather than parent, so bind gets the tree it
    // must search. addView attaches it only on request.
    View root = inflater.inflate(R.layout.component_dialog_input_multiple_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups: grid, details frame, count, title, dim background, dismiss, illustration,
   * save button. All are searched below rootView, never on the root itself.
   */
  public static ComponentDialogInputMultipleGridBinding bind(View rootView) {
    int id = R.id.actionGridView;
    GridView actionGridView = (GridView) ViewBindings.findChildViewById(rootView, id);
    if (actionGridView == null) {
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      // id is reassigned before every lookup, so the error log names the view that failed, not an
      // earlier one.
      id = R.id.detailsInputDialogFrame;
      LinearLayout detailsInputDialogFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsInputDialogFrame == null) {
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      } else {
        id = R.id.dialogCountView;
        // The count and title views are both FontTextViews and are told apart only by their ids.
        FontTextView dialogCountView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogCountView == null) {
          LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
          id = R.id.dialogTitleView;
          FontTextView dialogTitleView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
          if (dialogTitleView == null) {
            LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
          } else {
            id = R.id.dimBackgroundView;
            View dimBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (dimBackgroundView == null) {
              LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
              id = R.id.dismissButton;
              FontTextView dismissButton = (FontTextView) ViewBindings.findChildViewById(rootView, id);
              if (dismissButton == null) {
                LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
              } else {
                // Example: with the first six children present and illustrationView absent, the
                // illustration's resource name is logged and saveButtonView is never searched, so
                // bind returns null.
                id = R.id.illustrationView;
                GradientImageView illustrationView = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
                if (illustrationView == null) {
                  LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                } else {
                  id = R.id.saveButtonView;
                  GradientFontTextView saveButtonView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
                  if (saveButtonView == null) {
                    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                  } else {
                    // Reached only when all eight lookups returned views. The cast of rootView to
                    // FrameLayout happens here, so a root of another type throws only after every
                    // child was found.
                    return new ComponentDialogInputMultipleGridBinding((FrameLayout) rootView, actionGridView, detailsInputDialogFrame, dialogCountView, dialogTitleView, dimBackgroundView, dismissButton, illustrationView, saveButtonView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Each failing branch falls through to this one null return, leaving null checks to the
    // callers of bind and inflate.
    return null;
  }
}
