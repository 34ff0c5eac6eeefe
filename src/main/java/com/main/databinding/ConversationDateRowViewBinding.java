/*
 * Holds references to the conversation date row layout: its RelativeLayout root and one text view.
 * inflate creates the layout and passes the root to bind. bind reuses the root as the container
 * and looks up the date text by id. If that text view is absent, bind logs its resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ConversationDateRowViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FontTextView dateContent;

  private ConversationDateRowViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FontTextView dateContent) {
    this.rootView = rootView;
    this.container = container;
    this.dateContent = dateContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationDateRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then adds the root only when
    // attachToParent is true. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.conversation_date_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationDateRowViewBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself rather than a looked-up child. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dateContent;
      FontTextView dateContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateContent == null) {
        break missingId;
      }

      return new ConversationDateRowViewBinding((RelativeLayout) rootView, container, dateContent);
    }
    // The date text lookup is the only one that can fail, so the logged name is always that of
    // dateContent.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
