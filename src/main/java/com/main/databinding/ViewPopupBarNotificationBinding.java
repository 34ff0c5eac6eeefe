/*
 * Gives typed access to the popup bar notification layout: its root FrameLayout, an inner
 * LinearLayout frame and a FontTextView messageView. inflate builds the tree and passes it to
 * bind, which also accepts a root built elsewhere. bind resolves frame before messageView and
 * calls the private constructor only when both exist.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.custom.textviews.FontTextView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.view_popup_bar_notification.
 */
public final class ViewPopupBarNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final FontTextView messageView;

  private ViewPopupBarNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout frame,
      @NonNull FontTextView messageView) {
    this.rootView = rootView;
    this.frame = frame;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupBarNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupBarNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for root; the attach, if asked for, happens by hand
    // below.
    View root = inflater.inflate(R.layout.view_popup_bar_notification, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static ViewPopupBarNotificationBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the id just tried, so a missing frame is
    // reported and messageView is never looked up.
    missingId: {
      id = R.id.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.messageView;
      FontTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ViewPopupBarNotificationBinding((FrameLayout) rootView, frame, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
