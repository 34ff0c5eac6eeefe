/*
 * Holds references to the sent message bubble layout: the LinearLayout root, a text view and a
 * round portrait. inflate builds the layout and hands the root to bind. bind reuses the root as
 * the bubble container and resolves the text view and then the portrait by id. If either lookup
 * returns null, bind logs that id's resource name and returns null.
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

public final class ComponentsMessageBubbleTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageBubbleContainer;

  @NonNull
  public final FontTextView textBubbleTextView;

  @NonNull
  public final RoundPortraitView textBubbleTxPortrait;

  private ComponentsMessageBubbleTxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageBubbleContainer, @NonNull FontTextView textBubbleTextView,
      @NonNull RoundPortraitView textBubbleTxPortrait) {
    this.rootView = rootView;
    this.messageBubbleContainer = messageBubbleContainer;
    this.textBubbleTextView = textBubbleTextView;
    this.textBubbleTxPortrait = textBubbleTxPortrait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsMessageBubbleTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it keeps the parent's layout params, and it is added only
    // when attachToParent is true. parent must then be non-null.
    View root = inflater.inflate(R.layout.components_message_bubble_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsMessageBubbleTxBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The container and rootView are the same LinearLayout. Any other root type makes this cast
      // throw ClassCastException.
      LinearLayout messageBubbleContainer = (LinearLayout) rootView;

      // The text view is checked before the portrait, the reverse of the received-bubble binding.
      // If both are missing, the log names textBubbleTextView.
      id = R.id.textBubbleTextView;
      FontTextView textBubbleTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBubbleTextView == null) {
        break missingId;
      }

      id = R.id.textBubbleTxPortrait;
      RoundPortraitView textBubbleTxPortrait = (RoundPortraitView) ViewBindings.findChildViewById(rootView, id);
      if (textBubbleTxPortrait == null) {
        break missingId;
      }

      return new ComponentsMessageBubbleTxBinding((LinearLayout) rootView, messageBubbleContainer,
          textBubbleTextView, textBubbleTxPortrait);
    }
    // This code is reached only after a null lookup. The numeric id in id is converted to its
    // resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
