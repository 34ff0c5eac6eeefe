/*
 * Binds the portrait picture layout: a FrameLayout root holding a top-cropped image and a progress
 * bar. inflate builds the layout and passes it to bind, which finds image and then progress by id.
 * If either is absent, bind logs that view's resource name and returns null, so callers must treat
 * null as a layout mismatch.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.main.R;
import com.main.views.TopCropImageView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfilePortraitPictureViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TopCropImageView image;

  public final ProgressBar progress;

  private ProfilePortraitPictureViewBinding(FrameLayout rootView,
      TopCropImageView image, ProgressBar progress) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProfilePortraitPictureViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; addView below runs solely on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_portrait_picture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfilePortraitPictureViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      TopCropImageView image = (TopCropImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new ProfilePortraitPictureViewBinding((FrameLayout) rootView, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
