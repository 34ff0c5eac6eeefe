/*
 * Binds the gallery page layout: a ConstraintLayout root with a zoomable ImageViewTouch and a
 * progress bar. inflate creates it detached, optionally adds it to parent, then calls bind. bind
 * finds imageView before progress, and logs and returns null at the first miss.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewGalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Zoomable image view from an external library; the view in the layout must be of this type,
   * because the generic findChildViewById result is assigned to it.
   */
  @NonNull
  public final ImageViewTouch imageView;

  @NonNull
  public final ProgressBar progress;

  private ViewGalleryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewTouch imageView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the next step.
    View root = inflater.inflate(R.layout.view_gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGalleryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ViewGalleryLayoutBinding((ConstraintLayout) rootView, imageView, progress);
    }
    // Example: a layout without progress reaches this line with id set to R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
