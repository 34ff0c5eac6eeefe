/*
 * Wraps a layout whose root is itself a CHasMoreView, so the binding has no child fields. inflate
 * creates the view detached and optionally adds it to parent, and bind wraps the root with a cast.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.indicators.CHasMoreView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class FeedMoreViewBinding implements ViewBinding {
  @NonNull
  private final CHasMoreView rootView;

  private FeedMoreViewBinding(@NonNull CHasMoreView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CHasMoreView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed__more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMoreViewBinding bind(@NonNull View rootView) {
    // The only failure checked here is a null root, which logs and returns null. A non-null root
    // of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      LogUtil.e("rootView");
      return null;
    }
    return new FeedMoreViewBinding((CHasMoreView) rootView);
  }
}
