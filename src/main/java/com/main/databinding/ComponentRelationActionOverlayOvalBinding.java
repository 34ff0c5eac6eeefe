/*
 * Holds references to the oval relation action overlay layout: its root frame and one icon.
 * inflate creates the layout from its resource and hands the root to bind. bind reuses the root as
 * the frame and resolves only the icon by id. If the icon is missing, bind logs that id's resource
 * name and returns null instead of a holder.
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

public final class ComponentRelationActionOverlayOvalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout relationOverlayOvalFrame;

  @NonNull
  public final ImageView relationOverlayOvalIcon;

  private ComponentRelationActionOverlayOvalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout relationOverlayOvalFrame, @NonNull ImageView relationOverlayOvalIcon) {
    this.rootView = rootView;
    this.relationOverlayOvalFrame = relationOverlayOvalFrame;
    this.relationOverlayOvalIcon = relationOverlayOvalIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRelationActionOverlayOvalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the parent's layout params apply, and it is added to parent
    // only when attachToParent is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.component_relation_action_overlay_oval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRelationActionOverlayOvalBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The frame field and rootView point to the same FrameLayout. The cast fails with
      // ClassCastException if the layout's root is a different view type.
      FrameLayout relationOverlayOvalFrame = (FrameLayout) rootView;

      id = R.id.relationOverlayOvalIcon;
      ImageView relationOverlayOvalIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (relationOverlayOvalIcon == null) {
        break missingId;
      }

      return new ComponentRelationActionOverlayOvalBinding((FrameLayout) rootView,
          relationOverlayOvalFrame, relationOverlayOvalIcon);
    }
    // Only the icon lookup can break here, so id always names relationOverlayOvalIcon when this
    // message is logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
