/*
 * Binds a FrameLayout-rooted distance input made of a Lottie loading spinner and a CInputSelector.
 * inflate builds the tree and passes it to bind. bind checks the spinner, then the selector, and
 * exposes the root twice, as rootView and as frame. An absent child gives a logged error and a
 * null binding.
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
import com.main.components.inputs.CInputSelector;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferDistanceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView distanceLoadingSpinner;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CInputSelector selectorInputView;

  private PreferDistanceViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView distanceLoadingSpinner, @NonNull FrameLayout frame,
      @NonNull CInputSelector selectorInputView) {
    this.rootView = rootView;
    this.distanceLoadingSpinner = distanceLoadingSpinner;
    this.frame = frame;
    this.selectorInputView = selectorInputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferDistanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so bind sees the inflated root. A null parent is
    // valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.prefer_distance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferDistanceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distanceLoadingSpinner;
      // The result takes the declared type. A view with this ID of a different class throws
      // ClassCastException at this assignment.
      LottieAnimationView distanceLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (distanceLoadingSpinner == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A root that is not a FrameLayout throws only after
      // the spinner is found, while a missing spinner still yields the logged null first.
      FrameLayout frame = ((FrameLayout) rootView);

      id = R.id.selectorInputView;
      CInputSelector selectorInputView = ViewBindings.findChildViewById(rootView, id);
      if (selectorInputView == null) {
        break missingId;
      }

      return new PreferDistanceViewBinding((FrameLayout) rootView, distanceLoadingSpinner, frame, selectorInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
