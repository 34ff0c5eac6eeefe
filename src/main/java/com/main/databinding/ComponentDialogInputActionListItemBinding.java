/*
 * Binds one list item of the component_dialog_input_action_list_item layout. inflate builds and
 * may attach the item, then bind finds its single gradient text view and pairs it with the root.
 * If that view is absent, bind logs and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.main.R;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogInputActionListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final GradientFontTextView actionTextView;

  /**
   * The same FrameLayout as rootView, not a separate child.
   */
  public final FrameLayout container;

  private ComponentDialogInputActionListItemBinding(FrameLayout rootView,
      GradientFontTextView actionTextView, FrameLayout container) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogInputActionListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item's root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.component_dialog_input_action_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentDialogInputActionListItemBinding bind(View rootView) {
    // This is the only required lookup. When it succeeds, bind returns a binding as long as the
    // root casts to FrameLayout.
    int id = R.id.actionTextView;
    GradientFontTextView actionTextView =
        (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
    if (actionTextView == null) {
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      // container and rootView are both set from this one root object.
      FrameLayout container = (FrameLayout) rootView;
      return new ComponentDialogInputActionListItemBinding((FrameLayout) rootView, actionTextView,
          container);
    }
    return null;
  }
}
