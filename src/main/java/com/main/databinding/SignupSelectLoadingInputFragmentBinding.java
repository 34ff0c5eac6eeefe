/*
 * Binds the signup select-loading step to an already inflated FrameLayout root. bind finds the
 * select-loading input and the title, and takes the container from the root by a cast. If a child
 * is absent, its resource name is logged and null is returned, so callers must check the result.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.main.R;
import com.main.components.inputs.CInputSelectLoading;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupSelectLoadingInputFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CInputSelectLoading selectLoadingInputView;

  /**
   * Alias of rootView, so changes through either reference affect the same layout.
   */
  public final FrameLayout signUpInputContainer;

  public final FontTextView title;

  private SignupSelectLoadingInputFragmentBinding(FrameLayout rootView,
      CInputSelectLoading selectLoadingInputView,
      FrameLayout signUpInputContainer, FontTextView title) {
    this.rootView = rootView;
    this.selectLoadingInputView = selectLoadingInputView;
    this.signUpInputContainer = signUpInputContainer;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupSelectLoadingInputFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.selectLoadingInputView;
      CInputSelectLoading selectLoadingInputView = (CInputSelectLoading) ViewBindings.findChildViewById(rootView, id);
      if (selectLoadingInputView == null) {
        break missingId;
      }

      // The root is cast, not searched, so this step cannot trigger the null path. A
      // non-FrameLayout root throws ClassCastException.
      FrameLayout signUpInputContainer = (FrameLayout) rootView;

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignupSelectLoadingInputFragmentBinding((FrameLayout) rootView,
          selectLoadingInputView, signUpInputContainer, title);
    }
    // id still holds the failing ID, R.id.selectLoadingInputView or R.id.title, which selects the
    // name in the log.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
