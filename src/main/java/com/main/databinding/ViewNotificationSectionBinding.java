/*
 * Wraps a notification section layout whose LinearLayout root also serves as headerContainer and
 * holds an icon, a title and a content text. bind casts the root, then looks up the three children
 * by ID; the first absent one is logged by resource name and bind returns null. inflate inflates
 * the layout without attaching it, adds it to parent when asked, and passes the inflated root to
 * bind.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewNotificationSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final FontTextView notificationContent;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final FontTextView notificationTitle;

  private ViewNotificationSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull FontTextView notificationContent,
      @NonNull ImageView notificationIcon, @NonNull FontTextView notificationTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.notificationContent = notificationContent;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewNotificationSectionBinding bind(@NonNull View rootView) {
    int id;
    // Done before the labelled block, so a root of the wrong type throws ClassCastException before
    // any lookup. findChildViewById could not find the root anyway, since it searches only
    // descendants.
    LinearLayout headerContainer = (LinearLayout) rootView;

    // Lookups go content, icon, title; with icon and title both missing, the log names
    // notificationIcon.
    missingId: {
      id = R.id.notificationContent;
      FontTextView notificationContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      FontTextView notificationTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new ViewNotificationSectionBinding((LinearLayout) rootView, headerContainer,
          notificationContent, notificationIcon, notificationTitle);
    }
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewNotificationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of this layout's root, which
    // bind would then cast wrongly; hence false plus a manual addView.
    View root = inflater.inflate(R.layout.view_notification_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
