/*
 * Binds the messages_components_relations_all_preview_view layout: a ConstraintLayout root holding
 * an ImageProgressView, a FrameLayout, a plain View and a CardView. inflate creates the tree and
 * defers to bind. bind looks up each child by id in a fixed order and builds the binding only when
 * all four are found. Otherwise it logs the resource name of the first missing id and returns
 * null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.views.ImageProgressView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MessagesComponentsRelationsAllPreviewViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageProgressView imageContainer;

  @NonNull
  public final FrameLayout insetContainer;

  @NonNull
  public final View newStrokeView;

  @NonNull
  public final CardView shadowView;

  private MessagesComponentsRelationsAllPreviewViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageProgressView imageContainer,
      @NonNull FrameLayout insetContainer, @NonNull View newStrokeView,
      @NonNull CardView shadowView) {
    this.rootView = rootView;
    this.container = container;
    this.imageContainer = imageContainer;
    this.insetContainer = insetContainer;
    this.newStrokeView = newStrokeView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesComponentsRelationsAllPreviewViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. addView attaches when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.messages_components_relations_all_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesComponentsRelationsAllPreviewViewBinding bind(@NonNull View rootView) {
    // container is the root itself, cast before any lookup. A root that is not a ConstraintLayout
    // therefore throws ClassCastException at once.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each step writes id before its lookup. Breaking out therefore leaves id naming the view that
    // was not found, for the log message below.
    missingId: {
      id = R.id.imageContainer;
      ImageProgressView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.insetContainer;
      FrameLayout insetContainer = ViewBindings.findChildViewById(rootView, id);
      if (insetContainer == null) {
        break missingId;
      }

      id = R.id.newStrokeView;
      View newStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (newStrokeView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      CardView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      return new MessagesComponentsRelationsAllPreviewViewBinding((ConstraintLayout) rootView, container, imageContainer, insetContainer, newStrokeView, shadowView);
    }
    // getResourceName turns the numeric id into its package:type/name form.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
