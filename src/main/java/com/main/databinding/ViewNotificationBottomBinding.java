/*
 * Wraps the bottom notification layout, a FrameLayout root with a close image and a content text.
 * bind looks up both children by ID and, if one is absent, logs the first missing ID's resource
 * name and returns null. inflate builds the layout and delegates to bind.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewNotificationBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomNotificationContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FontTextView content;

  private ViewNotificationBottomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomNotificationContainer, @NonNull ImageView close,
      @NonNull FontTextView content) {
    this.rootView = rootView;
    this.bottomNotificationContainer = bottomNotificationContainer;
    this.close = close;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewNotificationBottomBinding bind(@NonNull View rootView) {
    int id;
    // The cast comes before the lookups, so a root that is not a FrameLayout throws
    // ClassCastException before any search. The result serves as bottomNotificationContainer and,
    // after a second cast, as rootView.
    FrameLayout bottomNotificationContainer = (FrameLayout) rootView;

    // If close is absent, id still holds R.id.close when the break lands, so the log names close
    // even when content is also missing.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      FontTextView content = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ViewNotificationBottomBinding((FrameLayout) rootView, bottomNotificationContainer,
          close, content);
    }
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewNotificationBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts, while parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.view_notification_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
