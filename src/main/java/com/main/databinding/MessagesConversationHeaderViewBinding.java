/*
 * Binds the badge, gradient text and title views of the messages_conversation_header_view layout
 * to fields under a ConstraintLayout root. inflate creates the tree and hands it to bind, and bind
 * can also be given a tree inflated elsewhere. bind requires all three children and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

public final class MessagesConversationHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CBadgeIndicator badge;

  @NonNull
  public final GradientFontTextView editTextView;

  @NonNull
  public final FontTextView rowTitle;

  private MessagesConversationHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CBadgeIndicator badge, @NonNull GradientFontTextView editTextView,
      @NonNull FontTextView rowTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.editTextView = editTextView;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesConversationHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a non-null parent's layout params still apply. The view is added to
    // the parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.messages_conversation_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesConversationHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw, and id then holds that view's id.
    missingId: {
      // Lookups follow field order: badge, editTextView, row_title. A layout lacking both badge
      // and row_title reports only badge.
      id = R.id.badge;
      CBadgeIndicator badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.editTextView;
      GradientFontTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.row_title;
      FontTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root of the wrong type fails with
      // ClassCastException only in a layout whose children are all present.
      return new MessagesConversationHeaderViewBinding((ConstraintLayout) rootView, badge,
          editTextView, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
