/*
 * Holds references to the received message bubble layout: the LinearLayout root, a round portrait
 * and a text view. inflate builds the layout and passes the root to bind. bind uses the root as
 * the bubble container and looks up the portrait and then the text view by id. If either is
 * missing, bind logs that id's resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.views.portrait.RoundPortraitView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentsMessageBubbleRxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageBubbleContainer;

  @NonNull
  public final RoundPortraitView textBubbleRxPortrait;

  @NonNull
  public final FontTextView textBubbleTextView;

  private ComponentsMessageBubbleRxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageBubbleContainer, @NonNull RoundPortraitView textBubbleRxPortrait,
      @NonNull FontTextView textBubbleTextView) {
    this.rootView = rootView;
    this.messageBubbleContainer = messageBubbleContainer;
    this.textBubbleRxPortrait = textBubbleRxPortrait;
    this.textBubbleTextView = textBubbleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsMessageBubbleRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params apply. The view is attached only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.components_message_bubble_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsMessageBubbleRxBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, so this cast cannot fail to find a view. It throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout messageBubbleContainer = (LinearLayout) rootView;

      // The portrait is checked before the text view. If both are missing, the log names only
      // textBubbleRxPortrait, because the first null lookup breaks out at once.
      id = R.id.textBubbleRxPortrait;
      RoundPortraitView textBubbleRxPortrait = (RoundPortraitView) ViewBindings.findChildViewById(rootView, id);
      if (textBubbleRxPortrait == null) {
        break missingId;
      }

      id = R.id.textBubbleTextView;
      FontTextView textBubbleTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBubbleTextView == null) {
        break missingId;
      }

      return new ComponentsMessageBubbleRxBinding((LinearLayout) rootView, messageBubbleContainer,
          textBubbleRxPortrait, textBubbleTextView);
    }
    // This code is reached only through a break. id still holds the failed lookup, which
    // getResourceName turns into a readable name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
