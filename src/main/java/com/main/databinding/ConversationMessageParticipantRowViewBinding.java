/*
 * Binds the conversation_message_participant_row_view layout, used for a chat row that includes a
 * profile picture thumbnail. inflate creates the layout under a parent and passes its root to
 * bind. bind looks up seven child IDs in alphabetical order, stopping at the first one missing. In
 * that case it reports the ID's resource name through LogUtil.e and returns null; otherwise it
 * builds the binding through the private constructor.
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

/**
 * Compared with the user row binding, this class adds profilePictureThumb and has content where
 * the user row has chatContainer.
 */
public final class ConversationMessageParticipantRowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bubble;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DateRow dateRow;

  /**
   * Found by ID below the root, not taken from the root itself, so it is a separate
   * ConstraintLayout from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout foregroundView;

  @NonNull
  public final FontTextView messageContent;

  @NonNull
  public final ImageView profilePictureThumb;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Only assigns fields; the non-null guarantee comes from the checks in bind.
   */
  private ConversationMessageParticipantRowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bubble, @NonNull LinearLayout content, @NonNull DateRow dateRow,
      @NonNull ConstraintLayout foregroundView, @NonNull FontTextView messageContent,
      @NonNull ImageView profilePictureThumb, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.content = content;
    this.dateRow = dateRow;
    this.foregroundView = foregroundView;
    this.messageContent = messageContent;
    this.profilePictureThumb = profilePictureThumb;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMessageParticipantRowViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_message_participant_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMessageParticipantRowViewBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the code after the block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.bubble;
      FrameLayout bubble = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.profilePictureThumb;
      ImageView profilePictureThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureThumb == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Reached only after all seven null checks pass. The root must be a ConstraintLayout or this
      // cast throws.
      return new ConversationMessageParticipantRowViewBinding((ConstraintLayout) rootView, bubble,
          content, dateRow, foregroundView, messageContent, profilePictureThumb, statusIcon);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returns null without throwing, so the missing view is reported only through LogUtil.e and
    // the null result.
    return null;
  }

}
