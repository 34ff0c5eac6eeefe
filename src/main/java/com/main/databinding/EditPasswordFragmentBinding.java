/*
 * Maps the edit_password_fragment layout to typed fields: three password inputs, a forgot-password
 * text view, a toolbar, and the scroll and content containers. The caller supplies an already
 * inflated root to bind, since this class has no inflate method. bind looks up seven children by
 * id and takes the root itself as editPasswordFrame. It returns a binding only when every lookup
 * succeeds; otherwise it logs the name of the first missing id and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.inputs.CInputPassword;
import com.main.pages.settings.editpassword.views.StateTextView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CInputPassword confirmPasswordInputView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CInputPassword currentPasswordInputView;

  /**
   * Holds the same ConstraintLayout as rootView, since the layout's root carries this id.
   */
  @NonNull
  public final ConstraintLayout editPasswordFrame;

  @NonNull
  public final StateTextView forgotPasswordButtonView;

  @NonNull
  public final CInputPassword newPasswordInputView;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppToolbar toolbar;

  private EditPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CInputPassword confirmPasswordInputView, @NonNull LinearLayout contentContainer,
      @NonNull CInputPassword currentPasswordInputView,
      @NonNull ConstraintLayout editPasswordFrame,
      @NonNull StateTextView forgotPasswordButtonView,
      @NonNull CInputPassword newPasswordInputView, @NonNull ScrollView scrollContainer,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.confirmPasswordInputView = confirmPasswordInputView;
    this.contentContainer = contentContainer;
    this.currentPasswordInputView = currentPasswordInputView;
    this.editPasswordFrame = editPasswordFrame;
    this.forgotPasswordButtonView = forgotPasswordButtonView;
    this.newPasswordInputView = newPasswordInputView;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static EditPasswordFragmentBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Lookups follow the field names in alphabetical order, and that order decides which id is
    // logged when more than one view is missing. For example, a layout lacking both
    // contentContainer and toolbar reports contentContainer.
    missingId: {
      id = R.id.confirmPasswordInputView;
      CInputPassword confirmPasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.currentPasswordInputView;
      CInputPassword currentPasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root cannot be found that
      // way and is cast instead. This cast runs before the remaining lookups, so a root that is
      // not a ConstraintLayout throws ClassCastException even if a later view would have been
      // reported missing.
      ConstraintLayout editPasswordFrame = (ConstraintLayout) rootView;

      id = R.id.forgotPasswordButtonView;
      StateTextView forgotPasswordButtonView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButtonView == null) {
        break missingId;
      }

      id = R.id.newPasswordInputView;
      CInputPassword newPasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both rootView and editPasswordFrame receive the same cast root.
      return new EditPasswordFragmentBinding((ConstraintLayout) rootView, confirmPasswordInputView,
          contentContainer, currentPasswordInputView, editPasswordFrame, forgotPasswordButtonView,
          newPasswordInputView, scrollContainer, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
