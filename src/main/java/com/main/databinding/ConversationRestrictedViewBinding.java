/*
 * Binds the conversation_restricted_view layout, made of a border, an icon and a text view inside
 * a ConstraintLayout root. inflate creates the layout and calls bind on its root. bind finds the
 * three children in turn, and at the first missing one it reports that ID's name through LogUtil.e
 * and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ConversationRestrictedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, never cast, so any view type carrying this ID is accepted.
   */
  @NonNull
  public final View border;

  @NonNull
  public final FontTextView restrictionContent;

  @NonNull
  public final ImageView restrictionIcon;

  /**
   * Private; bind creates every instance only after all three lookups succeed.
   */
  private ConversationRestrictedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull FontTextView restrictionContent,
      @NonNull ImageView restrictionIcon) {
    this.rootView = rootView;
    this.border = border;
    this.restrictionContent = restrictionContent;
    this.restrictionIcon = restrictionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRestrictedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_restricted_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRestrictedViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.restrictionContent;
      FontTextView restrictionContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (restrictionContent == null) {
        break missingId;
      }

      id = R.id.restrictionIcon;
      ImageView restrictionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (restrictionIcon == null) {
        break missingId;
      }

      // Only reached once all three views were found; the root cast throws if the root is not a
      // ConstraintLayout.
      return new ConversationRestrictedViewBinding((ConstraintLayout) rootView, border,
          restrictionContent, restrictionIcon);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Null, not an exception, signals that a required view was missing.
    return null;
  }

}
