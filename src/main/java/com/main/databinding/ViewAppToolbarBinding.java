/*
 * Binds the app toolbar layout, whose ConstraintLayout root holds an action label, a button image
 * and a title. inflate builds the tree detached and optionally adds it to parent before calling
 * bind. bind looks up toolbarAction, toolbarButton and toolbarTitle in that order, and logs and
 * returns null at the first one that cannot be found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewAppToolbarBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientFontTextView toolbarAction;

  @NonNull
  public final ImageView toolbarButton;

  @NonNull
  public final FontTextView toolbarTitle;

  private ViewAppToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientFontTextView toolbarAction, @NonNull ImageView toolbarButton,
      @NonNull FontTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarAction = toolbarAction;
    this.toolbarButton = toolbarButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewAppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_app_toolbar, parent, false);
    // Only this branch touches parent, so parent may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAppToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarAction;
      GradientFontTextView toolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.toolbarButton;
      ImageView toolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      FontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ViewAppToolbarBinding((ConstraintLayout) rootView, toolbarAction, toolbarButton,
          toolbarTitle);
    }
    // Reached only through a break, when id is the last id assigned, that of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
