/*
 * Gives typed access to the component_input_interval layout, a ConstraintLayout root with a label,
 * a value text view and a RangeBar slider. inflate builds the layout and passes it to bind. bind
 * returns a binding only when all three children are found; otherwise it logs the missing id and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appyvet.materialrangebar.RangeBar;
import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ComponentInputIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root, so frame and getRoot() return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final FontTextView labelView;

  @NonNull
  public final RangeBar rangeSlider;

  @NonNull
  public final FontTextView valueView;

  private ComponentInputIntervalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frame, @NonNull FontTextView labelView,
      @NonNull RangeBar rangeSlider, @NonNull FontTextView valueView) {
    this.rootView = rootView;
    this.frame = frame;
    this.labelView = labelView;
    this.rangeSlider = rangeSlider;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentInputIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_input_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Returns null and logs the missing id when a required child view is absent.
  public static ComponentInputIntervalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frame is cast from the root before any lookup, so it cannot be the missing view. A root of
      // another type throws ClassCastException.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.labelView;
      FontTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Example: with labelView present and rangeSlider absent, the block ends here with id equal
      // to R.id.rangeSlider, and valueView is never looked up.
      id = R.id.rangeSlider;
      RangeBar rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.valueView;
      FontTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // This line is reached only after labelView, rangeSlider and valueView are all found.
      return new ComponentInputIntervalBinding((ConstraintLayout) rootView, frame, labelView,
          rangeSlider, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
