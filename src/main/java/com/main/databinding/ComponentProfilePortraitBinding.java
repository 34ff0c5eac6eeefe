/*
 * Holds direct references to the views of the profile portrait layout, so callers can skip
 * repeated id lookups. Callers get an instance either from inflate, which inflates the layout and
 * passes its root to bind, or by calling bind on a root they already have. bind resolves each
 * required child by id in a fixed order and builds the holder only when every one is found.
 * Otherwise it logs the resource name of the first missing id and returns null. Every field is
 * final and set once by the private constructor.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.indicators.status.COnlineIndicator;
import com.main.components.profile.relationactionoverlay.CRelationActionOverlayOval;
import com.main.views.ImageProgressView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentProfilePortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boostBadgeView;

  /**
   * This is the same object as rootView: bind casts the root itself instead of looking up a child,
   * so no lookup can fail for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageProgressView imageContainer;

  @NonNull
  public final FrameLayout insetContainer;

  @NonNull
  public final View newStrokeView;

  @NonNull
  public final COnlineIndicator onlineIndicator;

  @NonNull
  public final CRelationActionOverlayOval relationActionOverlay;

  @NonNull
  public final CardView shadowView;

  private ComponentProfilePortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boostBadgeView, @NonNull ConstraintLayout container,
      @NonNull ImageProgressView imageContainer, @NonNull FrameLayout insetContainer,
      @NonNull View newStrokeView, @NonNull COnlineIndicator onlineIndicator,
      @NonNull CRelationActionOverlayOval relationActionOverlay, @NonNull CardView shadowView) {
    this.rootView = rootView;
    this.boostBadgeView = boostBadgeView;
    this.container = container;
    this.imageContainer = imageContainer;
    this.insetContainer = insetContainer;
    this.newStrokeView = newStrokeView;
    this.onlineIndicator = onlineIndicator;
    this.relationActionOverlay = relationActionOverlay;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProfilePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the flag below
    // decides whether to attach. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.component_profile_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProfilePortraitBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls to the reporting code below, with id still holding the
    // lookup that came back null. For example, if onlineIndicator is absent, the first four
    // lookups succeed and the log names the onlineIndicator resource.
    missingId: {
      id = R.id.boostBadgeView;
      ImageView boostBadgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boostBadgeView == null) {
        break missingId;
      }

      // The root view is the container, so this is a cast rather than a lookup. It throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageContainer;
      ImageProgressView imageContainer = (ImageProgressView) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.insetContainer;
      FrameLayout insetContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (insetContainer == null) {
        break missingId;
      }

      id = R.id.newStrokeView;
      View newStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (newStrokeView == null) {
        break missingId;
      }

      id = R.id.onlineIndicator;
      COnlineIndicator onlineIndicator = (COnlineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.relationActionOverlay;
      CRelationActionOverlayOval relationActionOverlay = (CRelationActionOverlayOval) ViewBindings.findChildViewById(rootView, id);
      if (relationActionOverlay == null) {
        break missingId;
      }

      id = R.id.shadowView;
      CardView shadowView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      return new ComponentProfilePortraitBinding((ConstraintLayout) rootView, boostBadgeView,
          container, imageContainer, insetContainer, newStrokeView, onlineIndicator,
          relationActionOverlay, shadowView);
    }
    // This code is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
