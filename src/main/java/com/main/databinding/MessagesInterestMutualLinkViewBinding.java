/*
 * Binds the messages_interest_mutual_link_view layout: a ConstraintLayout root holding a badge, a
 * guideline, call-to-action text, an icon, an overlay, and a preview container with a relations
 * preview. inflate builds the tree and passes it to bind. bind looks up seven children in
 * field-name order and stops at the first missing one with a NullPointerException naming its id.
 * The linkBox field is the root itself, not a child.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.textviews.GradientFontTextView;
import com.main.pages.feature.messages.views.componenets.CRelationsAllPreview;

public final class MessagesInterestMutualLinkViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CBadgeIndicator badgeView;

  @NonNull
  public final Guideline centerHorizontal;

  @NonNull
  public final GradientFontTextView ctaTextView;

  @NonNull
  public final ImageView iconView;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout linkBox;

  /**
   * Typed as a plain View, so any widget class carrying the overlayView id satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final CRelationsAllPreview relationsAllPreviewView;

  private MessagesInterestMutualLinkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CBadgeIndicator badgeView, @NonNull Guideline centerHorizontal,
      @NonNull GradientFontTextView ctaTextView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout linkBox, @NonNull View overlayView,
      @NonNull ConstraintLayout previewContainer,
      @NonNull CRelationsAllPreview relationsAllPreviewView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.centerHorizontal = centerHorizontal;
    this.ctaTextView = ctaTextView;
    this.iconView = iconView;
    this.linkBox = linkBox;
    this.overlayView = overlayView;
    this.previewContainer = previewContainer;
    this.relationsAllPreviewView = relationsAllPreviewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesInterestMutualLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. The view is added to it below when requested,
    // and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.messages_interest_mutual_link_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesInterestMutualLinkViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block, with id still set to the view that was
    // not found.
    missingId: {
      id = R.id.badgeView;
      CBadgeIndicator badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.center_horizontal;
      // A Guideline is a child view of the ConstraintLayout, so it is found by id like the visible
      // children, and a layout without it fails binding.
      Guideline centerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontal == null) {
        break missingId;
      }

      id = R.id.ctaTextView;
      GradientFontTextView ctaTextView = ViewBindings.findChildViewById(rootView, id);
      if (ctaTextView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Cast rather than looked up, so id stays at iconView's id. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout linkBox = (ConstraintLayout) rootView;

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.relationsAllPreviewView;
      CRelationsAllPreview relationsAllPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (relationsAllPreviewView == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null views, which matches the @NonNull
      // marks on the fields.
      return new MessagesInterestMutualLinkViewBinding((ConstraintLayout) rootView, badgeView,
          centerHorizontal, ctaTextView, iconView, linkBox, overlayView, previewContainer,
          relationsAllPreviewView);
    }
    // For example, a layout without previewContainer arrives here with id set to that id, and the
    // message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
