/*
 * Binds the messages_conversation_profile_view layout: a LinearLayout root with two FontTextViews,
 * an ImageView, a GradientFontTextView and a CProfilePortrait. bind resolves the five children by
 * id in declaration order and stops at the first one not found, logging its resource name and
 * returning null. Only a complete set yields a binding, and its container field is the root
 * itself.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.profile.CProfilePortrait;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MessagesConversationProfileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FontTextView dateTextView;

  @NonNull
  public final ImageView messageStateImageView;

  @NonNull
  public final GradientFontTextView messageTextView;

  @NonNull
  public final FontTextView nameTextView;

  @NonNull
  public final CProfilePortrait portraitFrame;

  /**
   * Stores the views as given. rootView and container receive the same object from bind.
   */
  private MessagesConversationProfileViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FontTextView dateTextView,
      @NonNull ImageView messageStateImageView, @NonNull GradientFontTextView messageTextView,
      @NonNull FontTextView nameTextView, @NonNull CProfilePortrait portraitFrame) {
    this.rootView = rootView;
    this.container = container;
    this.dateTextView = dateTextView;
    this.messageStateImageView = messageStateImageView;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.portraitFrame = portraitFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesConversationProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here. addView attaches when requested, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.messages_conversation_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesConversationProfileViewBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a wrong root type throws ClassCastException rather
    // than reaching the null-return path.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // id is set before each lookup, so after a break it still holds the id that was missing. For
    // example, if messageTextView is absent, dateTextView and messageStateImageView were found and
    // the log names messageTextView.
    missingId: {
      id = R.id.dateTextView;
      FontTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.messageStateImageView;
      ImageView messageStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageStateImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      GradientFontTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      FontTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.portraitFrame;
      CProfilePortrait portraitFrame = ViewBindings.findChildViewById(rootView, id);
      if (portraitFrame == null) {
        break missingId;
      }

      return new MessagesConversationProfileViewBinding((LinearLayout) rootView, container, dateTextView, messageStateImageView, messageTextView, nameTextView, portraitFrame);
    }
    // Logs the missing view's resource name; callers receive null, not an exception.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
