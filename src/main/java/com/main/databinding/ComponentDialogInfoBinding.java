/*
 * Binds the component_dialog_info layout to a holder of its root and four children. inflate builds
 * the tree, may attach it to parent, then delegates to bind. bind looks up the close action first
 * and then the illustration, subtext and title. The first one that is missing is logged and makes
 * bind return null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.dialogs.dialog.views.DialogActionCancelItem;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DialogActionCancelItem closeActionView;

  public final LinearLayout dialogFrame;

  public final ImageView illustrationView;

  public final FontTextView subTextView;

  public final FontTextView titleView;

  private ComponentDialogInfoBinding(LinearLayout rootView,
      DialogActionCancelItem closeActionView, LinearLayout dialogFrame,
      ImageView illustrationView, FontTextView subTextView,
      FontTextView titleView) {
    this.rootView = rootView;
    this.closeActionView = closeActionView;
    this.dialogFrame = dialogFrame;
    this.illustrationView = illustrationView;
    this.subTextView = subTextView;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentDialogInfoBinding bind(View rootView) {
    // The close action is resolved before the root is cast. If the root is not a ViewGroup, the
    // lookup returns null and this branch logs and returns null, so no cast exception occurs.
    int id = R.id.closeActionView;
    DialogActionCancelItem closeActionView =
        (DialogActionCancelItem) ViewBindings.findChildViewById(rootView, id);
    if (closeActionView == null) {
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      // dialogFrame is the root itself, cast only after the close view was found.
      LinearLayout dialogFrame = (LinearLayout) rootView;
      // id always holds the id being searched, so a log names the right view. For example, with
      // the close action and illustration present but the subtext absent, the subtext name is
      // logged and the title is never looked up.
      id = R.id.illustrationView;
      ImageView illustrationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      } else {
        id = R.id.subTextView;
        FontTextView subTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (subTextView == null) {
          LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
          id = R.id.titleView;
          // Unlike the dual-option dialog, the title here only needs to be a FontTextView.
          FontTextView titleView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
          if (titleView == null) {
            LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
          } else {
            // Reached only with all four children found; rootView and dialogFrame refer to the
            // same view.
            return new ComponentDialogInfoBinding((LinearLayout) rootView, closeActionView,
                dialogFrame, illustrationView, subTextView, titleView);
          }
        }
      }
    }
    return null;
  }
}
