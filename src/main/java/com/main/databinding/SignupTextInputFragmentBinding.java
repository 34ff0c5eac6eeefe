/*
 * Binds the signup text-input layout from an existing root and exposes that root twice, as getRoot
 * and as signUpInputContainer. bind checks textInputView, then title. The first absent one is
 * logged by resource name and null is returned; otherwise all three references go into final
 * fields.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.components.inputs.CInputText;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class SignupTextInputFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout signUpInputContainer;

  @NonNull
  public final CInputText textInputView;

  @NonNull
  public final FontTextView title;

  private SignupTextInputFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout signUpInputContainer, @NonNull CInputText textInputView,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.signUpInputContainer = signUpInputContainer;
    this.textInputView = textInputView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupTextInputFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, so it is cast instead of searched for;
      // findChildViewById searches only below the root.
      final FrameLayout signUpInputContainer = (FrameLayout) rootView;

      id = R.id.textInputView;
      CInputText textInputView = ViewBindings.findChildViewById(rootView, id);
      if (textInputView == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // signUpInputContainer and rootView are the same object here.
      return new SignupTextInputFragmentBinding((FrameLayout) rootView, signUpInputContainer,
          textInputView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
