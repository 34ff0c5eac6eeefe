/*
 * Holds typed references into the login activity layout, whose root is a FrameLayout with a base
 * frame, a content ConstraintLayout and two fragment placeholder frames. The inflate overloads
 * build the hierarchy from R.layout.auth_login_activity and hand its root to bind. bind looks up
 * each child by id and returns either a new instance or null, after logging the first id it cannot
 * find.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthLoginActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout base;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout fragmentPlaceholder;

  @NonNull
  public final FrameLayout fullScreenFragmentPlaceholder;

  private AuthLoginActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout base,
      @NonNull ConstraintLayout content, @NonNull FrameLayout fragmentPlaceholder,
      @NonNull FrameLayout fullScreenFragmentPlaceholder) {
    this.rootView = rootView;
    this.base = base;
    this.content = content;
    this.fragmentPlaceholder = fragmentPlaceholder;
    this.fullScreenFragmentPlaceholder = fullScreenFragmentPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is always passed to LayoutInflater as false, because with true it returns the
    // parent instead of the inflated root, and bind would then search the wrong view. Passing
    // parent still lets inflation build matching layout params for the root.
    View root = inflater.inflate(R.layout.auth_login_activity, parent, false);
    if (attachToRoot) {
      // Attaching is done by hand after inflation; calling with attachToRoot true and a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the view that was not found, which the lines
    // after the block turn into a resource name for the error log.
    missingId: {
      id = R.id.base;
      FrameLayout base = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (base == null) break missingId;

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) break missingId;

      id = R.id.fragmentPlaceholder;
      FrameLayout fragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaceholder == null) break missingId;

      id = R.id.fullScreenFragmentPlaceholder;
      FrameLayout fullScreenFragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenFragmentPlaceholder == null) break missingId;

      // The cast throws ClassCastException if the layout's top-level view is not a FrameLayout.
      return new AuthLoginActivityBinding((FrameLayout) rootView, base, content, fragmentPlaceholder,
          fullScreenFragmentPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
