/*
 * Binds the component_profile_card layout to typed fields for a profile card: image container,
 * badges, texts, match-score and online indicators, and an action overlay. inflate builds the
 * layout, optionally adds it to parent, and calls bind. bind assigns the root ConstraintLayout as
 * container and looks up ten children in order, casting each to its class. It builds the binding
 * through the private constructor only when all ten are found; the first missing one is logged by
 * resource name and bind returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.indicators.matchscore.CMatchScoreIndicator;
import com.main.components.indicators.status.COnlineIndicator;
import com.main.components.profile.relationactionoverlay.CRelationActionOverlay;
import com.main.custom.textviews.FontTextView;
import com.main.views.ImageProgressView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boostBadgeView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so the layout may use any widget for this id.
   */
  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final ImageProgressView imageContainer;

  @NonNull
  public final CardView insetContainer;

  @NonNull
  public final FontTextView lowerTextView;

  @NonNull
  public final CMatchScoreIndicator matchScoreIndicator;

  /**
   * Also a plain View; its lookup in bind carries no cast.
   */
  @NonNull
  public final View newStrokeView;

  @NonNull
  public final COnlineIndicator onlineIcon;

  @NonNull
  public final CRelationActionOverlay relationActionOverlay;

  @NonNull
  public final FontTextView upperTextEllipseView;

  @NonNull
  public final FontTextView upperTextExtensionView;

  /**
   * Private, so every instance comes from bind after its null checks; rootView and container are
   * the same object.
   */
  private ComponentProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boostBadgeView, @NonNull ConstraintLayout container,
      @NonNull View gradientOverlay, @NonNull ImageProgressView imageContainer,
      @NonNull CardView insetContainer, @NonNull FontTextView lowerTextView,
      @NonNull CMatchScoreIndicator matchScoreIndicator, @NonNull View newStrokeView,
      @NonNull COnlineIndicator onlineIcon,
      @NonNull CRelationActionOverlay relationActionOverlay,
      @NonNull FontTextView upperTextEllipseView, @NonNull FontTextView upperTextExtensionView) {
    this.rootView = rootView;
    this.boostBadgeView = boostBadgeView;
    this.container = container;
    this.gradientOverlay = gradientOverlay;
    this.imageContainer = imageContainer;
    this.insetContainer = insetContainer;
    this.lowerTextView = lowerTextView;
    this.matchScoreIndicator = matchScoreIndicator;
    this.newStrokeView = newStrokeView;
    this.onlineIcon = onlineIcon;
    this.relationActionOverlay = relationActionOverlay;
    this.upperTextEllipseView = upperTextEllipseView;
    this.upperTextExtensionView = upperTextExtensionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false lets parent supply layout parameters without attaching; addView then attaches
   * only on request. The return value is null when a required child is missing.
   */
  @Nullable
  public static ComponentProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Missing ids give null, but a child of the wrong class, such as an imageContainer that is not
   * an ImageProgressView, throws ClassCastException at its cast.
   */
  @Nullable
  public static ComponentProfileCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id tracks the latest lookup, so a break names that view; with matchScoreIndicator absent,
    // five lookups pass, it is logged, and the four after it are never searched.
    missingId: {
      id = R.id.boostBadgeView;
      ImageView boostBadgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boostBadgeView == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as container, so it cannot fail the missing-id
      // check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gradientOverlay;
      // No cast here, since the field only needs a View; any view with this id satisfies the
      // lookup.
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ImageProgressView imageContainer = (ImageProgressView) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.insetContainer;
      CardView insetContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (insetContainer == null) {
        break missingId;
      }

      id = R.id.lowerTextView;
      FontTextView lowerTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (lowerTextView == null) {
        break missingId;
      }

      id = R.id.matchScoreIndicator;
      CMatchScoreIndicator matchScoreIndicator = (CMatchScoreIndicator) ViewBindings.findChildViewById(rootView, id);
      if (matchScoreIndicator == null) {
        break missingId;
      }

      id = R.id.newStrokeView;
      View newStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (newStrokeView == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      COnlineIndicator onlineIcon = (COnlineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.relationActionOverlay;
      CRelationActionOverlay relationActionOverlay = (CRelationActionOverlay) ViewBindings.findChildViewById(rootView, id);
      if (relationActionOverlay == null) {
        break missingId;
      }

      id = R.id.upperTextEllipseView;
      FontTextView upperTextEllipseView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (upperTextEllipseView == null) {
        break missingId;
      }

      id = R.id.upperTextExtensionView;
      FontTextView upperTextExtensionView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (upperTextExtensionView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is passed twice, as rootView and as
      // container.
      return new ComponentProfileCardBinding((ConstraintLayout) rootView, boostBadgeView, container,
          gradientOverlay, imageContainer, insetContainer, lowerTextView, matchScoreIndicator,
          newStrokeView, onlineIcon, relationActionOverlay, upperTextEllipseView,
          upperTextExtensionView);
    }
    // getResourceName gives the package:type/entry name of the failed id, so the log shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
