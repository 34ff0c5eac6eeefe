package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

/** @see com.main.R.layout#component_adapter_groupie_item_view */
public final class ComponentAdapterGroupieItemViewBinding implements ViewBinding {
  /**
   * Same object as container; the layout binds no child views by ID.
   */
  private final FrameLayout rootView;

  /** The root view, as {@link FrameLayout}. */
  public final FrameLayout container;

  private ComponentAdapterGroupieItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds the views.
   *
   * @param parent the parent view to inflate into.
   * @param attachToParent whether to attach the inflated view to the parent.
   */
  @NonNull
  public static ComponentAdapterGroupieItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent false returns the inflated root rather than the parent; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.component_adapter_groupie_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAdapterGroupieItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      LogUtil.error("rootView");
      return null;
    }
    // No lookup by ID is needed. The cast throws ClassCastException if the root is not a
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;
    return new ComponentAdapterGroupieItemViewBinding((FrameLayout) rootView, container);
  }
}
