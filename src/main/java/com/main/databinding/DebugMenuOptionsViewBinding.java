/*
 * Binds an options row of a debug menu: a FrameLayout root wrapping a LinearLayout container with
 * a label and a value text view. inflate builds the row from its layout and calls bind, which
 * resolves the three children by id and reuses the root as the frame field. bind yields a binding
 * or, on the first missing id, a logged message and null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * debugMenuOptionsFrame and rootView are the same FrameLayout, so either reaches the row's outer
 * view.
 */
public final class DebugMenuOptionsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout debugMenuOptionsContainer;

  @NonNull
  public final FrameLayout debugMenuOptionsFrame;

  @NonNull
  public final TextView debugMenuOptionsLabel;

  @NonNull
  public final TextView debugMenuOptionsValueTextView;

  private DebugMenuOptionsViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout debugMenuOptionsContainer, @NonNull FrameLayout debugMenuOptionsFrame,
      @NonNull TextView debugMenuOptionsLabel, @NonNull TextView debugMenuOptionsValueTextView) {
    this.rootView = rootView;
    this.debugMenuOptionsContainer = debugMenuOptionsContainer;
    this.debugMenuOptionsFrame = debugMenuOptionsFrame;
    this.debugMenuOptionsLabel = debugMenuOptionsLabel;
    this.debugMenuOptionsValueTextView = debugMenuOptionsValueTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DebugMenuOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_menu_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugMenuOptionsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.debugMenuOptionsContainer;
      LinearLayout debugMenuOptionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuOptionsContainer == null) {
        break missingId;
      }

      // The frame is taken from rootView here, between lookups, because it is the root itself
      // rather than a child. A root that is not a FrameLayout fails this cast only after the
      // container lookup has succeeded.
      FrameLayout debugMenuOptionsFrame = (FrameLayout) rootView;

      id = R.id.debugMenuOptionsLabel;
      TextView debugMenuOptionsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuOptionsLabel == null) {
        break missingId;
      }

      id = R.id.debugMenuOptionsValueTextView;
      TextView debugMenuOptionsValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuOptionsValueTextView == null) {
        break missingId;
      }

      return new DebugMenuOptionsViewBinding((FrameLayout) rootView, debugMenuOptionsContainer,
          debugMenuOptionsFrame, debugMenuOptionsLabel, debugMenuOptionsValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
