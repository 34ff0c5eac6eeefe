/*
 * Gives typed access to the component_has_more_view layout, a FrameLayout root with an error text
 * view and a Lottie progress view. bind resolves the two children by id and returns null after
 * logging when either is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ComponentHasMoreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the root FrameLayout, so container and getRoot() return one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FontTextView errorTextView;

  @NonNull
  public final LottieAnimationView progress;

  private ComponentHasMoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FontTextView errorTextView,
      @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.container = container;
    this.errorTextView = errorTextView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentHasMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, added to parent only on request, and then bind checks the
    // children.
    View root = inflater.inflate(R.layout.component_has_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Returns null and logs the missing id when a required child view is absent.
  public static ComponentHasMoreViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is taken from the root by cast before any lookup, so it can never be the
      // reported missing id. Only errorTextView and progress can be.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.errorTextView;
      FontTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ComponentHasMoreViewBinding((FrameLayout) rootView, container, errorTextView,
          progress);
    }
    // Example: if errorTextView is found but progress is not, id still holds R.id.progress, so the
    // log names progress.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
