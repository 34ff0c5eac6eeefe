/*
 * Binds the signup password step to an already inflated FrameLayout root. bind finds the password
 * input and the title, and uses the root itself as the container. It returns null after logging
 * the first child that is absent.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.main.R;
import com.main.components.inputs.CInputPassword;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupPasswordInputFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CInputPassword passwordInputView;

  /**
   * Same object as rootView. It comes from a cast in bind, never from a lookup.
   */
  public final FrameLayout signUpInputContainer;

  public final FontTextView title;

  private SignupPasswordInputFragmentBinding(FrameLayout rootView,
      CInputPassword passwordInputView, FrameLayout signUpInputContainer,
      FontTextView title) {
    this.rootView = rootView;
    this.passwordInputView = passwordInputView;
    this.signUpInputContainer = signUpInputContainer;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupPasswordInputFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.passwordInputView;
      CInputPassword passwordInputView = (CInputPassword) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      // No search here, so this step cannot break out. A root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout signUpInputContainer = (FrameLayout) rootView;

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignupPasswordInputFragmentBinding((FrameLayout) rootView, passwordInputView,
          signUpInputContainer, title);
    }
    // id names the lookup that failed, for example R.id.title when the input was found but the
    // title was not.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
