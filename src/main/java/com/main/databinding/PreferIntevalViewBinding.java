/*
 * Binds a FrameLayout-rooted interval input wrapping a single CInputInterval. inflate builds the
 * tree and passes the root to bind. bind exposes the root as both rootView and frame, and returns
 * null after logging if the interval input is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.inputs.CInputInterval;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferIntevalViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, set by the cast in bind.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CInputInterval intervalInputView;

  private PreferIntevalViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull CInputInterval intervalInputView) {
    this.rootView = rootView;
    this.frame = frame;
    this.intervalInputView = intervalInputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferIntevalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the explicit addView below, so bind gets the inflated root.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.prefer_inteval_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferIntevalViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException whether or not the interval input is present.
      FrameLayout frame = ((FrameLayout) rootView);

      id = R.id.intervalInputView;
      CInputInterval intervalInputView = ViewBindings.findChildViewById(rootView, id);
      if (intervalInputView == null) {
        break missingId;
      }

      return new PreferIntevalViewBinding((FrameLayout) rootView, frame, intervalInputView);
    }
    // id is assigned only once in this method, so a failure here always names intervalInputView.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
