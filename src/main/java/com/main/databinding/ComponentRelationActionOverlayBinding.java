/*
 * Holds references to the relation action overlay layout's root frame and its icon. inflate
 * creates the layout and passes its root to bind. bind treats the root itself as the frame and
 * looks up only the icon by id. If the icon is absent, bind logs the icon's resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentRelationActionOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout relationOverlayFrame;

  @NonNull
  public final ImageView relationOverlayIcon;

  private ComponentRelationActionOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout relationOverlayFrame, @NonNull ImageView relationOverlayIcon) {
    this.rootView = rootView;
    this.relationOverlayFrame = relationOverlayFrame;
    this.relationOverlayIcon = relationOverlayIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRelationActionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply, then attaches only
    // when asked. bind runs in both cases.
    View root = inflater.inflate(R.layout.component_relation_action_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRelationActionOverlayBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The frame is the root view, so this cast supplies it instead of a lookup. A root of any
      // other type throws ClassCastException.
      FrameLayout relationOverlayFrame = (FrameLayout) rootView;

      id = R.id.relationOverlayIcon;
      ImageView relationOverlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (relationOverlayIcon == null) {
        break missingId;
      }

      return new ComponentRelationActionOverlayBinding((FrameLayout) rootView, relationOverlayFrame,
          relationOverlayIcon);
    }
    // The only way to reach this code is a failed icon lookup, so the logged name is always that
    // of relationOverlayIcon.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
