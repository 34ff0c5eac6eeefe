/*
 * Binds feed_search_profile_view, whose ConstraintLayout root holds a single required
 * GestureProfileCardWrapper. inflate creates the root and delegates to bind. bind builds the
 * binding only when that one child is found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.profile.gesture.GestureProfileCardWrapper;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_search_profile_view} layout, whose root is a
 * {@link ConstraintLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedSearchProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GestureProfileCardWrapper profileCardView;

  private FeedSearchProfileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GestureProfileCardWrapper profileCardView) {
    this.rootView = rootView;
    this.profileCardView = profileCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FeedSearchProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; the addView below performs any attach.
    View root = inflater.inflate(R.layout.feed_search_profile_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedSearchProfileViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profileCardView;
      // The cast throws ClassCastException if the view with this id is not a
      // GestureProfileCardWrapper.
      GestureProfileCardWrapper profileCardView =
          (GestureProfileCardWrapper) ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FeedSearchProfileViewBinding((ConstraintLayout) rootView, profileCardView);
    }
    // Only one id is checked, so any failure here names profileCardView.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
