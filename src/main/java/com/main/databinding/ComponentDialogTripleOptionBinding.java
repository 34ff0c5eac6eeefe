/*
 * Gives typed access to the views of the component_dialog_triple_option layout. inflate builds the
 * layout and passes its root to bind. bind looks up each required child by id in a fixed order. It
 * either returns a binding holding all of them, or logs the first missing id and returns null.
 * Every field is final and is set once in the constructor.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.dialogs.dialog.views.DialogActionCancelItem;
import com.main.custom.textviews.CountdownTextView;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogTripleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CButtonLabel action0View;

  @NonNull
  public final CButtonLabel action1View;

  /**
   * This is the same object as the root LinearLayout, not a separate child, so it equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout dialogFrame;

  @NonNull
  public final ImageView illustrationView;

  @NonNull
  public final DialogActionCancelItem negativeActionView;

  @NonNull
  public final FontTextView subTextView;

  @NonNull
  public final CountdownTextView titleView;

  private ComponentDialogTripleOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CButtonLabel action0View, @NonNull CButtonLabel action1View,
      @NonNull LinearLayout dialogFrame, @NonNull ImageView illustrationView,
      @NonNull DialogActionCancelItem negativeActionView, @NonNull FontTextView subTextView,
      @NonNull CountdownTextView titleView) {
    this.rootView = rootView;
    this.action0View = action0View;
    this.action1View = action1View;
    this.dialogFrame = dialogFrame;
    this.illustrationView = illustrationView;
    this.negativeActionView = negativeActionView;
    this.subTextView = subTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogTripleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so the call returns the
    // inflated layout itself. Attachment happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.component_dialog_triple_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Returns null and logs the missing id when a required child view is absent.
  public static ComponentDialogTripleOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared logging code. id always
    // holds the last id tried, so after a break it names the missing view.
    missingId: {
      id = R.id.action0View;
      CButtonLabel action0View = ViewBindings.findChildViewById(rootView, id);
      if (action0View == null) {
        break missingId;
      }

      id = R.id.action1View;
      CButtonLabel action1View = ViewBindings.findChildViewById(rootView, id);
      if (action1View == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot break out of the block. A root
      // that is not a LinearLayout throws ClassCastException instead.
      LinearLayout dialogFrame = (LinearLayout) rootView;

      id = R.id.illustrationView;
      ImageView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.negativeActionView;
      DialogActionCancelItem negativeActionView = ViewBindings.findChildViewById(rootView, id);
      if (negativeActionView == null) {
        break missingId;
      }

      id = R.id.subTextView;
      FontTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.titleView;
      CountdownTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ComponentDialogTripleOptionBinding((LinearLayout) rootView, action0View,
          action1View, dialogFrame, illustrationView, negativeActionView, subTextView, titleView);
    }
    // Example: if both action buttons are found but illustrationView is absent, id is
    // R.id.illustrationView here. The log then shows the fixed prefix followed by a name of the
    // form package:id/illustrationView.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
