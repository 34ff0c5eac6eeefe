/*
 * Binds the notification-top-relation layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up seven required children by
 * resource ID and wraps them, with the root, in a new instance. A caller either uses inflate or
 * passes an already built view to bind. If any child is missing, bind logs that child's resource
 * name and returns null instead of an instance, so callers must check the result before touching
 * any field.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.profile.CProfilePortrait;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.DraggableView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewNotificationTopRelationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout notificationContainer;

  public final GradientFontTextView notificationContent;

  /**
   * Typed as DraggableView, so bind throws a ClassCastException if the layout holds a different
   * view type under this ID.
   */
  public final DraggableView notificationFrame;

  public final FontTextView notificationHeadline;

  public final ImageView overridePictureView;

  public final FrameLayout pictureContainer;

  public final CProfilePortrait profilePictureView;

  private ViewNotificationTopRelationBinding(ConstraintLayout rootView,
      ConstraintLayout notificationContainer,
      GradientFontTextView notificationContent, DraggableView notificationFrame,
      FontTextView notificationHeadline, ImageView overridePictureView,
      FrameLayout pictureContainer, CProfilePortrait profilePictureView) {
    this.rootView = rootView;
    this.notificationContainer = notificationContainer;
    this.notificationContent = notificationContent;
    this.notificationFrame = notificationFrame;
    this.notificationHeadline = notificationHeadline;
    this.overridePictureView = overridePictureView;
    this.pictureContainer = pictureContainer;
    this.profilePictureView = profilePictureView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewNotificationTopRelationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done by hand below, so the root is bound whether or not it gets attached.
    View root = inflater.inflate(R.layout.view_notification_top_relation, parent, false);
    // If parent is null and attachToParent is true, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNotificationTopRelationBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the child that was
    // not found. When all seven are found, the block returns and the error path below is never
    // reached.
    missingId: {
      id = R.id.notificationContainer;
      ConstraintLayout notificationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.overridePictureView;
      ImageView overridePictureView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overridePictureView == null) {
        break missingId;
      }

      id = R.id.pictureContainer;
      FrameLayout pictureContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.profilePictureView;
      CProfilePortrait profilePictureView = (CProfilePortrait) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureView == null) {
        break missingId;
      }

      // The root itself is cast here, so bind also requires the top-level view to be a
      // ConstraintLayout.
      return new ViewNotificationTopRelationBinding((ConstraintLayout) rootView, notificationContainer, notificationContent, notificationFrame, notificationHeadline, overridePictureView, pictureContainer, profilePictureView);
    }
    // Example: if notificationHeadline is absent, the first three lookups succeed and id is
    // R.id.notificationHeadline at the break. The logged message then ends with that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Because bind returns null rather than throwing, inflate also returns null in this case.
    return null;
  }
}
