/*
 * Wraps the mutual overlay layout, a RelativeLayout root. It holds a background image, a cancel
 * image, a centre Guideline, a chat button, a container, title and content texts, a picture
 * container, and two OverlayPortrait views named match and user. bind is the only factory, so the
 * caller inflates the layout itself and passes the root. bind looks up ten children by ID and
 * stops at the first missing one, logging its resource name and returning null. Otherwise it
 * builds the object, whose mutualFrame field is the root itself.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.match.overlays.OverlayPortrait;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMutualOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView cancelCancelButton;

  /**
   * A Guideline is a View subclass, so findChildViewById can return it like any other child.
   */
  @NonNull
  public final Guideline center;

  @NonNull
  public final CButtonLabel chatNowButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FontTextView content;

  @NonNull
  public final OverlayPortrait match;

  /**
   * Same object as rootView; bind assigns it from a cast, not from a lookup.
   */
  @NonNull
  public final RelativeLayout mutualFrame;

  @NonNull
  public final ConstraintLayout pictureContainer;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final OverlayPortrait user;

  private ViewMutualOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull ImageView cancelCancelButton,
      @NonNull Guideline center, @NonNull CButtonLabel chatNowButton,
      @NonNull RelativeLayout container, @NonNull FontTextView content,
      @NonNull OverlayPortrait match, @NonNull RelativeLayout mutualFrame,
      @NonNull ConstraintLayout pictureContainer, @NonNull FontTextView title,
      @NonNull OverlayPortrait user) {
    this.rootView = rootView;
    this.background = background;
    this.cancelCancelButton = cancelCancelButton;
    this.center = center;
    this.chatNowButton = chatNowButton;
    this.container = container;
    this.content = content;
    this.match = match;
    this.mutualFrame = mutualFrame;
    this.pictureContainer = pictureContainer;
    this.title = title;
    this.user = user;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewMutualOverlayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that, on a break, the log below reports the view that
    // was not found. Lookups run in field order, so with both title and user absent, title is
    // reported.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelCancelButton;
      ImageView cancelCancelButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelCancelButton == null) {
        break missingId;
      }

      id = R.id.center;
      Guideline center = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.chatNowButton;
      CButtonLabel chatNowButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (chatNowButton == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      FontTextView content = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.match;
      OverlayPortrait match = (OverlayPortrait) ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById only searches below rootView. This line is reached
      // only when the first seven lookups succeeded, and it throws ClassCastException for a root
      // that is not a RelativeLayout.
      RelativeLayout mutualFrame = (RelativeLayout) rootView;

      id = R.id.pictureContainer;
      ConstraintLayout pictureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user;
      OverlayPortrait user = (OverlayPortrait) ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new ViewMutualOverlayBinding((RelativeLayout) rootView, background, cancelCancelButton,
          center, chatNowButton, container, content, match, mutualFrame, pictureContainer, title,
          user);
    }
    // Only reached via break, since every successful path returns above; the caller gets null and
    // must handle it.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
