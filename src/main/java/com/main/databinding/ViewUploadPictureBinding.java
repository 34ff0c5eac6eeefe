/*
 * Binds the upload-picture layout: a FrameLayout root holding one required ImageProgressView,
 * stored as appLogo. inflate builds the tree and returns bind's result. That result is a new
 * instance, or null after the resource name is logged when the child is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.main.R;
import com.main.views.ImageProgressView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewUploadPictureBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageProgressView appLogo;

  private ViewUploadPictureBinding(FrameLayout rootView,
      ImageProgressView appLogo) {
    this.rootView = rootView;
    this.appLogo = appLogo;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewUploadPictureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout parameters without
    // attaching it. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_upload_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewUploadPictureBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.appLogo;
      ImageProgressView appLogo = (ImageProgressView) ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      return new ViewUploadPictureBinding((FrameLayout) rootView, appLogo);
    }
    // Reached only when the appLogo lookup fails, so id is always R.id.appLogo here.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
