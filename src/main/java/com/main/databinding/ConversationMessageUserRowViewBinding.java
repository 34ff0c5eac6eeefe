/*
 * Binds the conversation_message_user_row_view layout, a chat row without a profile thumbnail.
 * inflate creates the layout and sends its root to bind. bind resolves six child IDs in order and
 * either returns a binding holding all of them, or, at the first ID not found, reports its
 * resource name through LogUtil.e and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.conversation.views.DateRow;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ConversationMessageUserRowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bubble;

  /**
   * Has the role that content plays in the participant row binding. The ID looked up here is
   * chatContainer.
   */
  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final DateRow dateRow;

  /**
   * A ConstraintLayout found below the root, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout foregroundView;

  @NonNull
  public final FontTextView messageContent;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Private; bind is the only caller, and it passes only references that have passed their null
   * checks.
   */
  private ConversationMessageUserRowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bubble, @NonNull LinearLayout chatContainer,
      @NonNull DateRow dateRow, @NonNull ConstraintLayout foregroundView,
      @NonNull FontTextView messageContent, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.chatContainer = chatContainer;
    this.dateRow = dateRow;
    this.foregroundView = foregroundView;
    this.messageContent = messageContent;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMessageUserRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_message_user_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMessageUserRowViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being searched for, and is read after the block once a lookup
    // fails.
    int id;
    missingId: {
      id = R.id.bubble;
      FrameLayout bubble = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      LinearLayout chatContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.dateRow;
      DateRow dateRow = (DateRow) ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.foregroundView;
      ConstraintLayout foregroundView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (foregroundView == null) {
        break missingId;
      }

      id = R.id.messageContent;
      FontTextView messageContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Runs only once all six lookups have found a view. The root is cast to ConstraintLayout
      // here, and that cast throws if the root has another type.
      return new ConversationMessageUserRowViewBinding((ConstraintLayout) rootView, bubble,
          chatContainer, dateRow, foregroundView, messageContent, statusIcon);
    }
    // The name comes from the ID that failed, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers receive null and no exception when any required view is absent.
    return null;
  }

}
