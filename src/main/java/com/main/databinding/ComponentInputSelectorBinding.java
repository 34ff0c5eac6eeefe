/*
 * Binds the component_input_selector layout's label, range slider and value text to typed fields
 * under a ConstraintLayout root. inflate creates the layout and passes the root to bind. bind
 * first casts the root to serve as frame, then looks up labelView, rangeSlider and valueView in
 * that order. It builds the binding only if all three exist; otherwise it logs the first missing
 * id and returns null.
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

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentInputSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object getRoot returns; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final FontTextView labelView;

  @NonNull
  public final RangeBar rangeSlider;

  @NonNull
  public final FontTextView valueView;

  private ComponentInputSelectorBinding(@NonNull ConstraintLayout rootView,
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

  @Nullable
  public static ComponentInputSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the root is added to it afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.component_input_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ComponentInputSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id always holds the id of the latest lookup, so a break reports that view. For example, a
    // missing rangeSlider logs its name, and valueView is never searched.
    missingId: {
      // Cast before any lookup, so a root of another class throws here before any id is checked.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.labelView;
      FontTextView labelView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.rangeSlider;
      RangeBar rangeSlider = (RangeBar) ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.valueView;
      FontTextView valueView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new ComponentInputSelectorBinding((ConstraintLayout) rootView, frame, labelView,
          rangeSlider, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
