/*
 * Wraps the views of the edit_profile_portrait_row layout in one object with a typed field for
 * each child, so callers reach them without doing their own lookups. inflate builds the view tree
 * from that layout and hands it to bind. bind looks up ten child ids in a fixed order and
 * constructs the binding only when every one is found. If any lookup fails, bind logs the id that
 * was missing and returns null instead of a binding. getRoot gives back the ConstraintLayout that
 * was passed to bind.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonSquare;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfilePortraitRowBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final View cardBackground;

  public final CardView cardContainer;

  public final LinearLayout emptyOverlay;

  public final GradientImageView emptyOverlayIcon;

  public final GradientFontTextView emptyOverlayText;

  public final FrameLayout overlayContainer;

  public final FontTextView overlayText;

  public final CButtonSquare portraitActionButton;

  public final ImageView portraitImageView;

  public final ProgressBar portraitProgressSpinner;

  /**
   * Private, so instances come only from bind, which passes in no null views.
   */
  private EditProfilePortraitRowBinding(ConstraintLayout rootView, View cardBackground,
      CardView cardContainer, LinearLayout emptyOverlay, GradientImageView emptyOverlayIcon,
      GradientFontTextView emptyOverlayText, FrameLayout overlayContainer, FontTextView overlayText,
      CButtonSquare portraitActionButton, ImageView portraitImageView,
      ProgressBar portraitProgressSpinner) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardContainer = cardContainer;
    this.emptyOverlay = emptyOverlay;
    this.emptyOverlayIcon = emptyOverlayIcon;
    this.emptyOverlayText = emptyOverlayText;
    this.overlayContainer = overlayContainer;
    this.overlayText = overlayText;
      this.portraitActionButton = portraitActionButton;
    this.portraitImageView = portraitImageView;
    this.portraitProgressSpinner = portraitProgressSpinner;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the descendants of rootView, not rootView itself, and each successful
   * lookup leads into the next nested check. rootView must be a ConstraintLayout, or the cast at
   * construction throws ClassCastException.
   */
  public static EditProfilePortraitRowBinding bind(View rootView) {
    int id;
    // id is overwritten before every lookup, so when control falls out of this block it holds the
    // id of the first view not found. For example, if cardBackground and cardContainer resolve but
    // emptyOverlay does not, the log names emptyOverlay.
    missingId: {
      id = R.id.cardBackground;
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground != null) {
        id = R.id.cardContainer;
        CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (cardContainer != null) {
          id = R.id.emptyOverlay;
          LinearLayout emptyOverlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
          if (emptyOverlay != null) {
            id = R.id.emptyOverlayIcon;
            GradientImageView emptyOverlayIcon = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyOverlayIcon != null) {
              id = R.id.emptyOverlayText;
              GradientFontTextView emptyOverlayText = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
              if (emptyOverlayText != null) {
                id = R.id.overlayContainer;
                FrameLayout overlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (overlayContainer != null) {
                  id = R.id.overlayText;
                  FontTextView overlayText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                  if (overlayText != null) {
                    id = R.id.portraitActionButton;
                    CButtonSquare portraitActionButton = (CButtonSquare) ViewBindings.findChildViewById(rootView, id);
                    if (portraitActionButton != null) {
                      id = R.id.portraitImageView;
                      ImageView portraitImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                      if (portraitImageView != null) {
                        id = R.id.portraitProgressSpinner;
                        ProgressBar portraitProgressSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (portraitProgressSpinner != null) {
                          return new EditProfilePortraitRowBinding((ConstraintLayout) rootView, cardBackground,
                              cardContainer, emptyOverlay, emptyOverlayIcon, emptyOverlayText,
                              overlayContainer, overlayText, portraitActionButton, portraitImageView,
                              portraitProgressSpinner);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric id into its full
    // resource name for the log.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    // Callers receive null rather than an exception, so they must check the result.
    return null;
  }

  public static EditProfilePortraitRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters for the new root; attaching
    // is done separately below.
    View view = inflater.inflate(R.layout.edit_profile_portrait_row, parent, false);

      // The view is added only after inflation, so parent must be non-null when attachToParent is
      // true.
      if (attachToParent) {
          parent.addView(view);
      }

      return bind(view);
  }
}
