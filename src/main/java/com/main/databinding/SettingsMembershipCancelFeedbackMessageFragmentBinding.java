/*
 * Binds the cancel-feedback message screen to a root that was inflated elsewhere, since only bind
 * is offered. bind checks six required children in a fixed order and stops at the first one that
 * is absent. The frame field is taken from the root itself. On success every public field is
 * non-null. On failure an error naming the missing ID is logged and null is returned, so callers
 * must check the result before touching any view.
 */
package com.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.inputs.CInputTextArea;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsMembershipCancelFeedbackMessageFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout actionButtonsGroup;

  /**
   * Alias of rootView, filled in by a cast in bind rather than by a child lookup.
   */
  public final ConstraintLayout feedbackMessageFrame;

  public final ScrollView feedbackMessageScrollView;

  public final CButtonLabel messageCommitButton;

  public final CInputTextArea messageInputView;

  public final GradientFontTextView messageSkipButton;

  public final AppToolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance. That keeps every field non-null.
   */
  private SettingsMembershipCancelFeedbackMessageFragmentBinding(
      ConstraintLayout rootView, LinearLayout actionButtonsGroup,
      ConstraintLayout feedbackMessageFrame,
      ScrollView feedbackMessageScrollView, CButtonLabel messageCommitButton,
      CInputTextArea messageInputView, GradientFontTextView messageSkipButton,
      AppToolbar toolbar) {
    this.rootView = rootView;
    this.actionButtonsGroup = actionButtonsGroup;
    this.feedbackMessageFrame = feedbackMessageFrame;
    this.feedbackMessageScrollView = feedbackMessageScrollView;
    this.messageCommitButton = messageCommitButton;
    this.messageInputView = messageInputView;
    this.messageSkipButton = messageSkipButton;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingsMembershipCancelFeedbackMessageFragmentBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, which the log below reads.
    int id;
    missingId: {
      id = R.id.actionButtonsGroup;
      // A view that exists under this ID but is not a LinearLayout throws ClassCastException here.
      // Only a view that is absent leads to the null path.
      LinearLayout actionButtonsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsGroup == null) {
        break missingId;
      }

      // No lookup happens here. A root that is not a ConstraintLayout throws ClassCastException
      // instead of returning null.
      ConstraintLayout feedbackMessageFrame = (ConstraintLayout) rootView;

      id = R.id.feedbackMessageScrollView;
      ScrollView feedbackMessageScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessageScrollView == null) {
        break missingId;
      }

      id = R.id.messageCommitButton;
      CButtonLabel messageCommitButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (messageCommitButton == null) {
        break missingId;
      }

      id = R.id.messageInputView;
      CInputTextArea messageInputView = (CInputTextArea) ViewBindings.findChildViewById(rootView, id);
      if (messageInputView == null) {
        break missingId;
      }

      id = R.id.messageSkipButton;
      GradientFontTextView messageSkipButton = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageSkipButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsMembershipCancelFeedbackMessageFragmentBinding((ConstraintLayout) rootView,
          actionButtonsGroup, feedbackMessageFrame, feedbackMessageScrollView, messageCommitButton,
          messageInputView, messageSkipButton, toolbar);
    }
    // Example: if messageCommitButton is absent, the action group and the scroll view were already
    // found, id equals R.id.messageCommitButton, and its full resource name is logged before null
    // is returned.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
