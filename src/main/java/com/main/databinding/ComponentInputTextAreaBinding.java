/*
 * Binds the component_input_text_area layout: two helper texts, an input field and a label, with
 * the root layout also serving as selectFrame. inflate creates the view tree, optionally attaches
 * it to parent, and delegates to bind. bind checks four children in the order helperTextView,
 * helperTextViewPhantom, inputField, labelView, and returns a binding only when every one is
 * found. On the first absent child it logs that id's resource name and returns null, so callers of
 * inflate or bind must handle a null result.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.views.CustomAutoComplete;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentInputTextAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView helperTextView;

  @NonNull
  public final FontTextView helperTextViewPhantom;

  @NonNull
  public final CustomAutoComplete inputField;

  @NonNull
  public final FontTextView labelView;

  /**
   * Holds the root view itself, not a child, so it is the same object returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout selectFrame;

  private ComponentInputTextAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView helperTextView, @NonNull FontTextView helperTextViewPhantom,
      @NonNull CustomAutoComplete inputField, @NonNull FontTextView labelView,
      @NonNull ConstraintLayout selectFrame) {
    this.rootView = rootView;
    this.helperTextView = helperTextView;
    this.helperTextViewPhantom = helperTextViewPhantom;
    this.inputField = inputField;
    this.labelView = labelView;
    this.selectFrame = selectFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ComponentInputTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so addView below is the only place
    // the root joins parent.
    View root = inflater.inflate(R.layout.component_input_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ComponentInputTextAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A break leaves id at the view just searched; if helperTextView is missing, only that name is
    // logged and the other three are never looked up.
    missingId: {
      id = R.id.helperTextView;
      FontTextView helperTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (helperTextView == null) {
        break missingId;
      }

      id = R.id.helperTextViewPhantom;
      FontTextView helperTextViewPhantom = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (helperTextViewPhantom == null) {
        break missingId;
      }

      id = R.id.inputField;
      CustomAutoComplete inputField = (CustomAutoComplete) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.labelView;
      FontTextView labelView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Assigned after the lookups, from the root itself, so it has no failure path of its own.
      ConstraintLayout selectFrame = (ConstraintLayout) rootView;

      return new ComponentInputTextAreaBinding((ConstraintLayout) rootView, helperTextView,
          helperTextViewPhantom, inputField, labelView, selectFrame);
    }
    // Builds the log text from the resource name of the id that failed, then falls through to
    // return null.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
