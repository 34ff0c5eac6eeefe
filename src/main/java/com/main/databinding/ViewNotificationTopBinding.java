/*
 * Wraps the top notification layout, a ConstraintLayout root that contains a DraggableView frame,
 * a LinearLayout container, a gradient content text, a headline text and an image. bind finds all
 * five children by ID. If one is absent it logs that ID's resource name and returns null;
 * otherwise it hands the root and children to the private constructor. inflate inflates the layout
 * under parent, attaches it when asked, and returns bind's result, which can be null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.DraggableView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewNotificationTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final GradientFontTextView notificationContent;

  /**
   * Declared as a DraggableView, so the view under this ID in the layout must be of that type or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final DraggableView notificationFrame;

  @NonNull
  public final FontTextView notificationHeadline;

  @NonNull
  public final ImageView notificationImageView;

  private ViewNotificationTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout notificationContainer,
      @NonNull GradientFontTextView notificationContent,
      @NonNull DraggableView notificationFrame, @NonNull FontTextView notificationHeadline,
      @NonNull ImageView notificationImageView) {
    this.rootView = rootView;
    this.notificationContainer = notificationContainer;
    this.notificationContent = notificationContent;
    this.notificationFrame = notificationFrame;
    this.notificationHeadline = notificationHeadline;
    this.notificationImageView = notificationImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewNotificationTopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, content, frame, headline, image; id tracks the current one, so the
    // log names the first absent view in that order.
    missingId: {
      id = R.id.notificationContainer;
      LinearLayout notificationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notificationContent;
      GradientFontTextView notificationContent = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notificationFrame;
      DraggableView notificationFrame = (DraggableView) ViewBindings.findChildViewById(rootView, id);
      if (notificationFrame == null) {
        break missingId;
      }

      id = R.id.notificationHeadline;
      FontTextView notificationHeadline = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationHeadline == null) {
        break missingId;
      }

      id = R.id.notificationImageView;
      ImageView notificationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationImageView == null) {
        break missingId;
      }

      // The root cast happens only here, once every lookup has succeeded.
      return new ViewNotificationTopBinding((ConstraintLayout) rootView, notificationContainer,
          notificationContent, notificationFrame, notificationHeadline, notificationImageView);
    }
    // getResourceName converts the failed int ID into its readable resource name for the log.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewNotificationTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind, while parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.view_notification_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
