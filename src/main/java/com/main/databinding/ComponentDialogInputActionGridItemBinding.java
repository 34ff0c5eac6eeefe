/*
 * Binds one grid item of the component_dialog_input_action_grid_item layout. inflate builds the
 * item and may attach it, then bind resolves three children by id under the root: icon, text and
 * container. Missing any of them yields a logged error and a null result.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.main.R;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogInputActionGridItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final GradientImageView actionIconView;

  public final GradientFontTextView actionTextView;

  /**
   * Unlike in the other bindings here, container is a separate child found by id, not the root.
   */
  public final LinearLayout container;

  private ComponentDialogInputActionGridItemBinding(FrameLayout rootView,
      GradientImageView actionIconView, GradientFontTextView actionTextView,
      LinearLayout container) {
    this.rootView = rootView;
    this.actionIconView = actionIconView;
    this.actionTextView = actionTextView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogInputActionGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the item's own root comes back for bind, not parent.
    View root = inflater.inflate(R.layout.component_dialog_input_action_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentDialogInputActionGridItemBinding bind(View rootView) {
    // The lookups run in the order icon, text, container. For example, if the icon is present but
    // the text view is absent, the text view's name is logged and the container is never searched.
    int id = R.id.actionIconView;
    GradientImageView actionIconView = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
    if (actionIconView == null) {
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      id = R.id.actionTextView;
      GradientFontTextView actionTextView =
          (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      } else {
        id = R.id.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
          // The root is cast to FrameLayout only here, after all three children were found.
          return new ComponentDialogInputActionGridItemBinding((FrameLayout) rootView, actionIconView,
              actionTextView, container);
        }
      }
    }
    // Callers receive null for any missing child; no partial binding exists.
    return null;
  }
}
