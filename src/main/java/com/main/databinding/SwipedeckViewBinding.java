/*
 * Wraps the FrameLayout root of the swipedeck_view layout, with no child fields, either by
 * inflating the layout or by binding an existing view.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;

public final class SwipedeckViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SwipedeckViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipedeckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.swipedeck_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipedeckViewBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only null test. A null root throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new SwipedeckViewBinding((FrameLayout) rootView);
  }
}
