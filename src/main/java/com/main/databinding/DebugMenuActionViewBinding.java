/*
 * Binds the debug_menu_action_view layout, whose root is a FrameLayout holding a container and two
 * text views. inflate creates the layout and passes its root to bind. bind finds three children by
 * ID, treats the root itself as debugMenuActionFrame, and either returns a binding or reports the
 * first missing ID's name through LogUtil.e and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.main.R;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class DebugMenuActionViewBinding implements ViewBinding {
  /**
   * Typed FrameLayout rather than ConstraintLayout, so both getRoot and the casts in bind require
   * a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout debugMenuActionContainer;

  /**
   * Not looked up: bind assigns the root itself, so this field and getRoot() are the same object.
   */
  @NonNull
  public final FrameLayout debugMenuActionFrame;

  @NonNull
  public final TextView debugMenuActionLabel;

  @NonNull
  public final TextView debugMenuActionValueTextView;

  /**
   * Private, so bind is the only way to create an instance, and only after its three null checks
   * pass.
   */
  private DebugMenuActionViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout debugMenuActionContainer,
      @NonNull FrameLayout debugMenuActionFrame, @NonNull TextView debugMenuActionLabel,
      @NonNull TextView debugMenuActionValueTextView) {
    this.rootView = rootView;
    this.debugMenuActionContainer = debugMenuActionContainer;
    this.debugMenuActionFrame = debugMenuActionFrame;
    this.debugMenuActionLabel = debugMenuActionLabel;
    this.debugMenuActionValueTextView = debugMenuActionValueTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugMenuActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_menu_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugMenuActionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.debugMenuActionContainer;
      LinearLayout debugMenuActionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuActionContainer == null) {
        break missingId;
      }

      // Uses the root directly, so it needs no null check. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout debugMenuActionFrame = (FrameLayout) rootView;

      id = R.id.debugMenuActionLabel;
      TextView debugMenuActionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuActionLabel == null) {
        break missingId;
      }

      id = R.id.debugMenuActionValueTextView;
      TextView debugMenuActionValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuActionValueTextView == null) {
        break missingId;
      }

      // The same root is passed as both rootView and debugMenuActionFrame.
      return new DebugMenuActionViewBinding((FrameLayout) rootView, debugMenuActionContainer,
          debugMenuActionFrame, debugMenuActionLabel, debugMenuActionValueTextView);
    }
    // Gives the readable resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returns null rather than throwing when a child view is missing.
    return null;
  }

}
