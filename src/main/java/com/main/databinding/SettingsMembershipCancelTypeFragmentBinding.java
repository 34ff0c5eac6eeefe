/*
 * Binds the cancel-type confirmation screen to a root that was inflated elsewhere. bind looks up
 * the two buttons, the helper text, the illustration and the toolbar one at a time. The root field
 * is a cast of the root view itself. The first missing child ends the lookup, its resource name is
 * logged, and null is returned. On success every field is set, so callers only need to check the
 * returned binding for null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsMembershipCancelTypeFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final GradientFontTextView cancelCancelButton;

  public final FontTextView cancelTypeHelperTextView;

  public final ImageView cancelTypeIllustrationView;

  public final CButtonLabel confirmCancelButton;

  /**
   * Alias of rootView, produced by a cast in bind, so it cannot be reported as missing.
   */
  public final ConstraintLayout root;

  public final AppToolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private SettingsMembershipCancelTypeFragmentBinding(ConstraintLayout rootView,
      GradientFontTextView cancelCancelButton,
      FontTextView cancelTypeHelperTextView,
      ImageView cancelTypeIllustrationView, CButtonLabel confirmCancelButton,
      ConstraintLayout root, AppToolbar toolbar) {
    this.rootView = rootView;
    this.cancelCancelButton = cancelCancelButton;
    this.cancelTypeHelperTextView = cancelTypeHelperTextView;
    this.cancelTypeIllustrationView = cancelTypeIllustrationView;
    this.confirmCancelButton = confirmCancelButton;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingsMembershipCancelTypeFragmentBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and a break skips all later ones. Only the first absent ID is
    // ever reported, even when several are missing.
    missingId: {
      id = R.id.cancelCancelButton;
      GradientFontTextView cancelCancelButton = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelCancelButton == null) {
        break missingId;
      }

      id = R.id.cancelTypeHelperTextView;
      FontTextView cancelTypeHelperTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTypeHelperTextView == null) {
        break missingId;
      }

      id = R.id.cancelTypeIllustrationView;
      ImageView cancelTypeIllustrationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTypeIllustrationView == null) {
        break missingId;
      }

      id = R.id.confirmCancelButton;
      CButtonLabel confirmCancelButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type.
      // This is an exception, not the logged null path.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsMembershipCancelTypeFragmentBinding((ConstraintLayout) rootView,
          cancelCancelButton, cancelTypeHelperTextView, cancelTypeIllustrationView,
          confirmCancelButton, root, toolbar);
    }
    // Example: if cancelTypeIllustrationView is absent, id was last set to that ID, so the log
    // names it. The confirm button and toolbar are never searched.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
