/*
 * Binds the view_loading_map layout: a ConstraintLayout root with circle strokes, a loading text,
 * a map image inside a container and a square wrapper, a call-to-action button and a profile
 * image. inflate creates the tree and passes it to bind. bind looks up seven children in
 * field-name order and throws a NullPointerException naming the first missing id. The frame field
 * is the root itself.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;
import com.main.lib.imagepicker.views.SquareFrameLayout;

public final class ViewLoadingMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout circleStrokes;

  /**
   * Same ConstraintLayout as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final FontTextView loadingText;

  @NonNull
  public final ImageView map;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final SquareFrameLayout mapWrapper;

  @NonNull
  public final CButtonLabel preferCTAButton;

  @NonNull
  public final ImageView profileImage;

  private ViewLoadingMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout circleStrokes, @NonNull ConstraintLayout frame,
      @NonNull FontTextView loadingText, @NonNull ImageView map,
      @NonNull ConstraintLayout mapContainer, @NonNull SquareFrameLayout mapWrapper,
      @NonNull CButtonLabel preferCTAButton, @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.circleStrokes = circleStrokes;
    this.frame = frame;
    this.loadingText = loadingText;
    this.map = map;
    this.mapContainer = mapContainer;
    this.mapWrapper = mapWrapper;
    this.preferCTAButton = preferCTAButton;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so a non-null parent only supplies layout params, then attaches by hand
    // when requested. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loading_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingMapBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks from this block to the throw, with id naming it.
    missingId: {
      id = R.id.circleStrokes;
      FrameLayout circleStrokes = ViewBindings.findChildViewById(rootView, id);
      if (circleStrokes == null) {
        break missingId;
      }

      // Cast, not looked up, so id stays at the circleStrokes id. A root of another type throws
      // ClassCastException before loadingText is checked.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.loadingText;
      FontTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.map;
      // map, mapContainer and mapWrapper are each required and each is searched for from rootView,
      // not from the view that contains it.
      ImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapWrapper;
      SquareFrameLayout mapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapWrapper == null) {
        break missingId;
      }

      id = R.id.preferCTAButton;
      CButtonLabel preferCTAButton = ViewBindings.findChildViewById(rootView, id);
      if (preferCTAButton == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Reached only after all seven children are found, so every @NonNull field is filled.
      return new ViewLoadingMapBinding((ConstraintLayout) rootView, circleStrokes, frame,
          loadingText, map, mapContainer, mapWrapper, preferCTAButton, profileImage);
    }
    // For example, a layout without preferCTAButton arrives here with id set to that id, and
    // profileImage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
