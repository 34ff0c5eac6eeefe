/*
 * Exposes the views of the edit_portrait_crop_fragment layout under a LinearLayout root: a
 * CropImageView, cancel and done buttons, rotate-left and rotate-right buttons, a status text
 * view, and a toolbar row. bind checks each of the seven children in turn. It returns either a
 * full binding or, after logging the first missing id, null. Callers inflate the layout
 * themselves, since this class has no inflate method.
 */
package com.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.canhub.cropper.CropImageView;
import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditPortraitCropFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButtonView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final Button doneButtonView;

  @NonNull
  public final LinearLayout fragCropToolbar;

  @NonNull
  public final ImageButton rotateLeftImageView;

  @NonNull
  public final ImageButton rotateRightImageView;

  @NonNull
  public final FontTextView status;

  private EditPortraitCropFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButtonView, @NonNull CropImageView cropImageView,
      @NonNull Button doneButtonView, @NonNull LinearLayout fragCropToolbar,
      @NonNull ImageButton rotateLeftImageView, @NonNull ImageButton rotateRightImageView,
      @NonNull FontTextView status) {
    this.rootView = rootView;
    this.cancelButtonView = cancelButtonView;
    this.cropImageView = cropImageView;
    this.doneButtonView = doneButtonView;
    this.fragCropToolbar = fragCropToolbar;
    this.rotateLeftImageView = rotateLeftImageView;
    this.rotateRightImageView = rotateRightImageView;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static EditPortraitCropFragmentBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Every child must be present. A missing view breaks out of this block with id set to that
    // view, so no binding is ever created with a null field.
    missingId: {
      id = R.id.cancelButtonView;
      Button cancelButtonView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonView == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.doneButtonView;
      Button doneButtonView = ViewBindings.findChildViewById(rootView, id);
      if (doneButtonView == null) {
        break missingId;
      }

      // frag_crop_toolbar is looked up beneath the root like the other children. The root itself
      // is not exposed as a separate field here.
      id = R.id.frag_crop_toolbar;
      LinearLayout fragCropToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragCropToolbar == null) {
        break missingId;
      }

      id = R.id.rotateLeftImageView;
      ImageButton rotateLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftImageView == null) {
        break missingId;
      }

      id = R.id.rotateRightImageView;
      ImageButton rotateRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightImageView == null) {
        break missingId;
      }

      id = R.id.status;
      FontTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Casting assumes the root is a LinearLayout; any other type throws ClassCastException
      // rather than returning null.
      return new EditPortraitCropFragmentBinding((LinearLayout) rootView, cancelButtonView,
          cropImageView, doneButtonView, fragCropToolbar, rotateLeftImageView, rotateRightImageView,
          status);
    }
    // For example, if cropImageView is absent, cancelButtonView has already been found and id
    // holds R.id.cropImageView, so the logged message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
