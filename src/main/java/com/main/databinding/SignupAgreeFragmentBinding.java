/*
 * Binds the signup agreement screen to an already inflated FrameLayout root. bind looks up the
 * button text, commit button, icon, label and title in turn, and takes the container by casting
 * the root. The first missing child stops the lookups, its name is logged, and null is returned,
 * so callers must check for null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.main.R;
import com.main.components.buttons.CButtonSquare;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupAgreeFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FontTextView buttonText;

  public final CButtonSquare commitBtn;

  /**
   * Same object as rootView. It is obtained by a cast and never fails a lookup.
   */
  public final FrameLayout container;

  public final ImageView icon;

  public final FontTextView label;

  public final FontTextView title;

  private SignupAgreeFragmentBinding(FrameLayout rootView,
      FontTextView buttonText, CButtonSquare commitBtn,
      FrameLayout container, ImageView icon, FontTextView label,
      FontTextView title) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.commitBtn = commitBtn;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupAgreeFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonText;
      FontTextView buttonText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.commitBtn;
      CButtonSquare commitBtn = (CButtonSquare) ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here instead of returning null.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      FontTextView label = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignupAgreeFragmentBinding((FrameLayout) rootView, buttonText, commitBtn, container,
          icon, label, title);
    }
    // Example: if label is absent, buttonText, commitBtn and icon were already found, id equals
    // R.id.label, and the title is never searched before null is returned.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
