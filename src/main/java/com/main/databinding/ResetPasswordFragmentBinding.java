/*
 * Holds typed references to six descendant views of a layout rooted in a ConstraintLayout,
 * including two CInputPassword inputs, a toolbar and a button. Only bind is offered, so callers
 * inflate the layout themselves and hand over its root. bind looks up the descendants by id and
 * stops at the first one missing. If all are found, it builds the binding through the private
 * constructor; otherwise it logs the missing id's resource name and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.inputs.CInputPassword;
import com.main.custom.textviews.FontTextView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CButtonLabel confirmCancelButton;

  /**
   * Both password fields share the CInputPassword type and are told apart only by id, so swapping
   * R.id.passwordInputView and R.id.confirmPasswordInputView in bind would silently cross them.
   */
  @NonNull
  public final CInputPassword confirmPasswordInputView;

  @NonNull
  public final CInputPassword passwordInputView;

  @NonNull
  public final ConstraintLayout resetPasswordContentContainer;

  @NonNull
  public final FontTextView resetPasswordContentTextView;

  @NonNull
  public final AppToolbar toolbar;

  private ResetPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CButtonLabel confirmCancelButton,
      @NonNull CInputPassword confirmPasswordInputView,
      @NonNull CInputPassword passwordInputView,
      @NonNull ConstraintLayout resetPasswordContentContainer,
      @NonNull FontTextView resetPasswordContentTextView, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.confirmCancelButton = confirmCancelButton;
    this.confirmPasswordInputView = confirmPasswordInputView;
    this.passwordInputView = passwordInputView;
    this.resetPasswordContentContainer = resetPasswordContentContainer;
    this.resetPasswordContentTextView = resetPasswordContentTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate factory; rootView must be the root of an already inflated layout and must
   * be a ConstraintLayout, or the cast on return throws.
   */
  @NonNull
  public static ResetPasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first absent view leaves its id in id and skips the rest.
      id = R.id.confirmCancelButton;
      CButtonLabel confirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelButton == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInputView;
      CInputPassword confirmPasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputView == null) {
        break missingId;
      }

      id = R.id.passwordInputView;
      CInputPassword passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.resetPasswordContentContainer;
      ConstraintLayout resetPasswordContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordContentContainer == null) {
        break missingId;
      }

      id = R.id.resetPasswordContentTextView;
      FontTextView resetPasswordContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordContentTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ResetPasswordFragmentBinding((ConstraintLayout) rootView, confirmCancelButton,
          confirmPasswordInputView, passwordInputView, resetPasswordContentContainer,
          resetPasswordContentTextView, toolbar);
    }
    // Only reached after a break; for example, a missing toolbar leaves id as R.id.toolbar, whose
    // resource name is logged before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
