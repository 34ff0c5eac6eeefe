/*
 * Gives typed access to the email edit settings layout: its root ConstraintLayout, a scroll
 * container, an AppToolbar, a LinearLayout frame, three CInputEmail fields (currentEmailInput,
 * emailInput and confirmEmailInput), a CInputPassword and a status FontTextView. inflate builds
 * the tree and passes it to bind, which also accepts a root built elsewhere. bind resolves all
 * eight children in declaration order and calls the private constructor only when every one is
 * found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputPassword;
import com.main.custom.textviews.FontTextView;
import com.main.views.AppToolbar;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_email_edit_fragment.
 */
public final class SettingsEmailEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final CInputEmail currentEmailInput;

  @NonNull
  public final CInputEmail emailInput;

  @NonNull
  public final CInputEmail confirmEmailInput;

  @NonNull
  public final CInputPassword currentPasswordInputView;

  @NonNull
  public final FontTextView statusTextView;

  /**
   * bind is the only caller of this private constructor, so the root and all eight views arrive
   * already checked non-null.
   */
  private SettingsEmailEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollContainer,
      @NonNull AppToolbar toolbar,
      @NonNull LinearLayout frame,
      @NonNull CInputEmail currentEmailInput,
      @NonNull CInputEmail emailInput,
      @NonNull CInputEmail confirmEmailInput,
      @NonNull CInputPassword currentPasswordInputView,
      @NonNull FontTextView statusTextView) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
    this.frame = frame;
    this.currentEmailInput = currentEmailInput;
    this.emailInput = emailInput;
    this.confirmEmailInput = confirmEmailInput;
    this.currentPasswordInputView = currentPasswordInputView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so root gets layout params suited to it; attaching waits for the step
    // below.
    View root = inflater.inflate(R.layout.settings_email_edit_fragment, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsEmailEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, with id holding that view's id. If
    // the toolbar is missing, R.id.toolbar is reported and the six later views are never searched
    // for.
    missingId: {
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

      id = R.id.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.currentEmailInput;
      CInputEmail currentEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailInput == null) {
        break missingId;
      }

      id = R.id.emailInput;
      CInputEmail emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.confirmEmailInput;
      CInputEmail confirmEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailInput == null) {
        break missingId;
      }

      id = R.id.currentPasswordInputView;
      CInputPassword currentPasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      FontTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SettingsEmailEditFragmentBinding((ConstraintLayout) rootView, scrollContainer, toolbar, frame, currentEmailInput, emailInput, confirmEmailInput, currentPasswordInputView, statusTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
