/*
 * Binds the round-portrait layout: a ConstraintLayout root holding one required ImageProgressView.
 * inflate builds the tree and hands its root to bind. bind returns a new instance or, when the
 * image container is absent, logs its resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.views.ImageProgressView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewRoundPortraitViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageProgressView imageContainer;

  private ViewRoundPortraitViewBinding(ConstraintLayout rootView,
      ImageProgressView imageContainer) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewRoundPortraitViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_round_portrait_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewRoundPortraitViewBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.imageContainer;
      ImageProgressView imageContainer = (ImageProgressView) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, after the child
      // lookup has succeeded.
      return new ViewRoundPortraitViewBinding((ConstraintLayout) rootView, imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
