/*
 * Wraps a notification setting row: a FrameLayout root holding a LinearLayout frame, a title text
 * and a SwitchCompat toggle. bind looks up those three by ID, in that order, and builds the object
 * only when all are found. Otherwise it logs the first missing ID's resource name and returns
 * null. inflate creates the row and passes it to bind.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewNotificationSettingRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final FontTextView notificationTitle;

  @NonNull
  public final SwitchCompat toggleButton;

  /**
   * Private, so bind alone supplies these references, after null-checking each one.
   */
  private ViewNotificationSettingRowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout frame, @NonNull FontTextView notificationTitle,
      @NonNull SwitchCompat toggleButton) {
    this.rootView = rootView;
    this.frame = frame;
    this.notificationTitle = notificationTitle;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewNotificationSettingRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it naming the absent view for the log
    // below.
    missingId: {
      id = R.id.frame;
      LinearLayout frame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      FontTextView notificationTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      SwitchCompat toggleButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups; another root type
      // throws ClassCastException instead of returning null.
      return new ViewNotificationSettingRowBinding((FrameLayout) rootView, frame, notificationTitle,
          toggleButton);
    }
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewNotificationSettingRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The row is not attached during inflation, so bind receives the row root rather than parent.
    View root = inflater.inflate(R.layout.view_notification_setting_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
