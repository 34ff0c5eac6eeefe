/*
 * Gives typed access to the close-account feedback reason layout: its root ConstraintLayout, a
 * FocusFinderFreeListView and a commit button. inflate builds the tree and passes it to bind,
 * which also accepts a root built elsewhere. bind resolves the list view before the button and
 * calls the private constructor only when both exist.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.components.buttons.CButtonLabel;
import com.main.custom.FocusFinderFreeListView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_close_account_feedback_reason_fragment.
 */
public final class SettingsCloseAccountFeedbackReasonFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusFinderFreeListView actionListView;

  @NonNull
  public final CButtonLabel reasonCommitButton;

  private SettingsCloseAccountFeedbackReasonFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusFinderFreeListView actionListView,
      @NonNull CButtonLabel reasonCommitButton) {
    this.rootView = rootView;
    this.actionListView = actionListView;
    this.reasonCommitButton = reasonCommitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCloseAccountFeedbackReasonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCloseAccountFeedbackReasonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets root get layout params that suit parent; the attaching
    // follows by hand.
    View root = inflater.inflate(R.layout.settings_close_account_feedback_reason_fragment, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsCloseAccountFeedbackReasonFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id left at the id just tried, so a missing
    // actionListView is reported without reasonCommitButton ever being looked up.
    missingId: {
      id = R.id.actionListView;
      FocusFinderFreeListView actionListView = ViewBindings.findChildViewById(rootView, id);
      if (actionListView == null) {
        break missingId;
      }

      id = R.id.reasonCommitButton;
      CButtonLabel reasonCommitButton = ViewBindings.findChildViewById(rootView, id);
      if (reasonCommitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SettingsCloseAccountFeedbackReasonFragmentBinding((ConstraintLayout) rootView, actionListView, reasonCommitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
