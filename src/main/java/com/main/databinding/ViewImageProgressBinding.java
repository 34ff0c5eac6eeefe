/*
 * Binds the image-with-progress layout: a FrameLayout root, also exposed as container, holding a
 * picture and a progress bar. inflate builds the tree detached, attaches it on request and calls
 * bind. bind casts the root, then looks up picture and progress in order, returning null after
 * logging the first missing id.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewImageProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root into it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ProgressBar progress;

  private ViewImageProgressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView picture, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.container = container;
    this.picture = picture;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_image_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewImageProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException here rather than returning null.
      final FrameLayout container = (FrameLayout) rootView;

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // On success both fields are non-null. Callers still need to check for null, because the
      // failure path below returns null.
      return new ViewImageProgressBinding((FrameLayout) rootView, container, picture, progress);
    }
    // Reached only through a break; for example, a missing picture leaves id as R.id.picture and
    // progress unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
