/*
 * Gives typed access to the close-account feedback message layout: its root ConstraintLayout, a
 * scroll view, a text-area input, a commit button, and a skip button that is a
 * GradientFontTextView rather than a button class. inflate builds the tree and passes it to bind,
 * and bind can also take a root built elsewhere. bind resolves the four children in declaration
 * order and calls the private constructor only when all four exist.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.components.buttons.CButtonLabel;
import com.main.components.inputs.CInputTextArea;
import com.main.custom.textviews.GradientFontTextView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_close_account_feedback_message_fragment.
 */
public final class SettingsCloseAccountFeedbackMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView feedbackMessageScrollView;

  @NonNull
  public final CInputTextArea messageInputView;

  @NonNull
  public final CButtonLabel messageCommitButton;

  @NonNull
  public final GradientFontTextView messageSkipButton;

  private SettingsCloseAccountFeedbackMessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView feedbackMessageScrollView,
      @NonNull CInputTextArea messageInputView,
      @NonNull CButtonLabel messageCommitButton, @NonNull GradientFontTextView messageSkipButton) {
    this.rootView = rootView;
    this.feedbackMessageScrollView = feedbackMessageScrollView;
    this.messageInputView = messageInputView;
    this.messageCommitButton = messageCommitButton;
    this.messageSkipButton = messageSkipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCloseAccountFeedbackMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCloseAccountFeedbackMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to derive root's layout params; attach stays false here, and the
    // attaching happens below.
    View root = inflater.inflate(R.layout.settings_close_account_feedback_message_fragment, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsCloseAccountFeedbackMessageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the first child not found.
    // With the scroll view and input present but no commit button, the name of
    // R.id.messageCommitButton is reported, and messageSkipButton is never looked up.
    missingId: {
      id = R.id.feedbackMessageScrollView;
      ScrollView feedbackMessageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessageScrollView == null) {
        break missingId;
      }

      id = R.id.messageInputView;
      CInputTextArea messageInputView = ViewBindings.findChildViewById(rootView, id);
      if (messageInputView == null) {
        break missingId;
      }

      id = R.id.messageCommitButton;
      CButtonLabel messageCommitButton = ViewBindings.findChildViewById(rootView, id);
      if (messageCommitButton == null) {
        break missingId;
      }

      id = R.id.messageSkipButton;
      GradientFontTextView messageSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (messageSkipButton == null) {
        break missingId;
      }

      return new SettingsCloseAccountFeedbackMessageFragmentBinding((ConstraintLayout) rootView, feedbackMessageScrollView, messageInputView, messageCommitButton, messageSkipButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
