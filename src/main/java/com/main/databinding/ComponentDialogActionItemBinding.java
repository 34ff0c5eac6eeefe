/*
 * Gives typed access to the component_dialog_action_item layout. inflate builds and may attach the
 * tree, then bind resolves the single gradient text view under the root. The binding exists only
 * if that view is found; otherwise bind logs and yields null.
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

public final class ComponentDialogActionItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView; no separate lookup is made for it.
   */
  public final FrameLayout container;

  public final GradientFontTextView dialogSingleItemTextView;

  private ComponentDialogActionItemBinding(FrameLayout rootView,
      FrameLayout container, GradientFontTextView dialogSingleItemTextView) {
    this.rootView = rootView;
    this.container = container;
    this.dialogSingleItemTextView = dialogSingleItemTextView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogActionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root, not parent, so bind always receives
    // the item's own root view.
    View root = inflater.inflate(R.layout.component_dialog_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentDialogActionItemBinding bind(View rootView) {
    FrameLayout container = (FrameLayout) rootView;
    int id = R.id.dialogSingleItemTextView;
    // The lookup covers only views beneath rootView, and the cast needs a GradientFontTextView
    // under this id.
    GradientFontTextView dialogSingleItemTextView =
        (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
    if (dialogSingleItemTextView == null) {
      // Logs the missing id's resource name; control then falls through to the final null return.
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      return new ComponentDialogActionItemBinding((FrameLayout) rootView, container,
          dialogSingleItemTextView);
    }
    return null;
  }
}
