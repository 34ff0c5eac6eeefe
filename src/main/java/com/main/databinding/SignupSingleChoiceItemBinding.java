/*
 * Inflates or binds the single-choice item layout, whose FrameLayout root holds one
 * DialogActionListItem button. inflate always creates the view tree detached, optionally adds it
 * to parent, and hands the root to bind. bind returns null after logging if the button is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.components.dialogs.dialog.views.DialogActionListItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class SignupSingleChoiceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DialogActionListItem button;

  private SignupSingleChoiceItemBinding(@NonNull FrameLayout rootView,
      @NonNull DialogActionListItem button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without
    // attaching. Attaching happens below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.signup_single_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignupSingleChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      DialogActionListItem button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new SignupSingleChoiceItemBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
