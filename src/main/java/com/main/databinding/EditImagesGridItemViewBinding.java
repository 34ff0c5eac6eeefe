/*
 * Wraps one grid cell from edit_images_grid_item_view: a square-shaped root holding delete and
 * upload buttons, two image views, an overlay with text, and a Lottie progress view. inflate
 * creates the cell and passes it to bind, which finds each of the seven children by id in a fixed
 * order. If all are present, bind returns a binding holding them and the root. Otherwise it logs
 * the resource name of the first missing id and returns null, so callers must check for null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.buttons.CButtonSquare;
import com.main.custom.textviews.FontTextView;
import com.main.views.shapes.SquareBasedOnLeastSideRelativeLayout;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditImagesGridItemViewBinding implements ViewBinding {
  @NonNull
  private final SquareBasedOnLeastSideRelativeLayout rootView;

  @NonNull
  public final CButtonSquare deleteButton;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FontTextView overlayText;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final CButtonSquare uploadButton;

  private EditImagesGridItemViewBinding(
      @NonNull SquareBasedOnLeastSideRelativeLayout rootView, @NonNull CButtonSquare deleteButton,
      @NonNull ImageView emptyImage, @NonNull ImageView image, @NonNull FrameLayout overlay,
      @NonNull FontTextView overlayText, @NonNull LottieAnimationView progress,
      @NonNull CButtonSquare uploadButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.emptyImage = emptyImage;
    this.image = image;
    this.overlay = overlay;
    this.overlayText = overlayText;
    this.progress = progress;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public SquareBasedOnLeastSideRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImagesGridItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the cell itself rather than parent, while still
    // using parent to build layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_images_grid_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static EditImagesGridItemViewBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Each of the seven lookups overwrites id before searching, so when one fails the break
    // carries that id to the log below. For example, a missing overlay_text view is the one
    // reported even if progress and uploadButton are also missing, because those two are never
    // searched.
    missingId: {
      id = R.id.deleteButton;
      CButtonSquare deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      FontTextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      CButtonSquare uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById only looks beneath it. A
      // root of another type throws ClassCastException here.
      return new EditImagesGridItemViewBinding((SquareBasedOnLeastSideRelativeLayout) rootView,
          deleteButton, emptyImage, image, overlay, overlayText, progress, uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
