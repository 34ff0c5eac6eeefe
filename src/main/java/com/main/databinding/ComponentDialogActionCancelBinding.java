/*
 * Holds the views of the component_dialog_action_cancel layout. inflate creates the tree and may
 * attach it to parent. bind checks that the required text view exists under the root before it
 * builds the holder.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogActionCancelBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Refers to the root itself, since bind casts rootView once for this field and again for
   * rootView.
   */
  public final FrameLayout container;

  public final FontTextView textView;

  private ComponentDialogActionCancelBinding(FrameLayout rootView,
      FrameLayout container, FontTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogActionCancelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate gets back the layout's own root instead of parent, which is what
    // bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.component_dialog_action_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentDialogActionCancelBinding bind(View rootView) {
    FrameLayout container = (FrameLayout) rootView;
    int id = R.id.textView;
    FontTextView textView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      // Null is the only failure result. The resource name of the missing id is logged and no
      // binding is created.
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      return new ComponentDialogActionCancelBinding((FrameLayout) rootView, container, textView);
    }
    return null;
  }
}
