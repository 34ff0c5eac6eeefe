/*
 * Binds the conversation_input_form_view layout, which holds the message field, send button,
 * progress animation and error text. inflate creates the layout and always passes its root to
 * bind. bind resolves six child IDs and builds the binding, or stops at the first absent ID,
 * reports its resource name through LogUtil.e and returns null. The root doubles as
 * conversationInputFormFrame and must be a ConstraintLayout.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.conversation.views.SendButton;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ConversationInputFormViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, assigned by bind without any lookup.
   */
  @NonNull
  public final ConstraintLayout conversationInputFormFrame;

  @NonNull
  public final FontTextView errorMessageView;

  @NonNull
  public final EditText messageField;

  @NonNull
  public final LinearLayout messageInputContainer;

  @NonNull
  public final LottieAnimationView postMessageProgress;

  @NonNull
  public final SendButton sendButton;

  /**
   * Kept as a plain View and never cast, so a view of any type with this ID is accepted.
   */
  @NonNull
  public final View strokeUpper;

  /**
   * Private, so bind is the only source of instances, and each field it passes has already passed
   * its null check.
   */
  private ConversationInputFormViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conversationInputFormFrame,
      @NonNull FontTextView errorMessageView, @NonNull EditText messageField,
      @NonNull LinearLayout messageInputContainer,
      @NonNull LottieAnimationView postMessageProgress, @NonNull SendButton sendButton,
      @NonNull View strokeUpper) {
    this.rootView = rootView;
    this.conversationInputFormFrame = conversationInputFormFrame;
    this.errorMessageView = errorMessageView;
    this.messageField = messageField;
    this.messageInputContainer = messageInputContainer;
    this.postMessageProgress = postMessageProgress;
    this.sendButton = sendButton;
    this.strokeUpper = strokeUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationInputFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_input_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null from bind is handed straight back to the caller. When attachToParent was true, the
    // view has already been added to the parent by then.
    return bind(root);
  }

  @NonNull
  public static ConversationInputFormViewBinding bind(@NonNull View rootView) {
    // Not set before the root assignment because that step cannot fail. Each lookup sets it first
    // so the reporting code names the right view.
    int id;
    missingId: {
      // Taken directly from the root, so it cannot go through the null path. A root of another
      // type throws ClassCastException here.
      ConstraintLayout conversationInputFormFrame = (ConstraintLayout) rootView;

      id = R.id.errorMessageView;
      FontTextView errorMessageView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.messageField;
      EditText messageField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.messageInputContainer;
      LinearLayout messageInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.postMessageProgress;
      LottieAnimationView postMessageProgress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (postMessageProgress == null) {
        break missingId;
      }

      id = R.id.sendButton;
      SendButton sendButton = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.strokeUpper;
      // No cast is applied, so only a missing view, not its type, can send this step to the
      // reporting code.
      View strokeUpper = ViewBindings.findChildViewById(rootView, id);
      if (strokeUpper == null) {
        break missingId;
      }

      return new ConversationInputFormViewBinding((ConstraintLayout) rootView,
          conversationInputFormFrame, errorMessageView, messageField, messageInputContainer,
          postMessageProgress, sendButton, strokeUpper);
    }
    // Builds the readable package:type/entry name of the ID that failed, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers get null instead of an exception when the layout lacks a required view.
    return null;
  }

}
