/*
 * Binds the signup email step to an already inflated FrameLayout root. bind finds the email input
 * and the title, and takes the container by casting the root. It returns null after logging the
 * first absent child.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.main.R;
import com.main.components.inputs.CInputEmail;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupEmailInputFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CInputEmail emailInputView;

  /**
   * Alias of rootView. bind assigns it by a cast, so it never triggers the missing-view path.
   */
  public final FrameLayout signUpInputContainer;

  public final FontTextView title;

  private SignupEmailInputFragmentBinding(FrameLayout rootView,
      CInputEmail emailInputView, FrameLayout signUpInputContainer,
      FontTextView title) {
    this.rootView = rootView;
    this.emailInputView = emailInputView;
    this.signUpInputContainer = signUpInputContainer;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupEmailInputFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emailInputView;
      CInputEmail emailInputView = (CInputEmail) ViewBindings.findChildViewById(rootView, id);
      if (emailInputView == null) {
        break missingId;
      }

      // Cast rather than lookup. A root of another type throws ClassCastException instead of
      // reaching the null return.
      FrameLayout signUpInputContainer = (FrameLayout) rootView;

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignupEmailInputFragmentBinding((FrameLayout) rootView, emailInputView,
          signUpInputContainer, title);
    }
    // id still holds the failed lookup, R.id.emailInputView or R.id.title, and that resource name
    // is logged.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
