/*
 * Builds the start-up intro binding: a FrameLayout root holding a background image, an intro
 * ConstraintLayout, a logo container, a title, a bottom LinearLayout and the login and sign-up
 * buttons. inflate creates the tree detached, optionally attaches it, then delegates to bind. bind
 * resolves the seven child views in a fixed order and stops at the first one that is missing, so
 * each call reports at most one id even when several are absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class StartUpIntroContainerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed as FrameLayout because bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final LinearLayout introBottomContainer;

  @NonNull
  public final ConstraintLayout introContainer;

  @NonNull
  public final FrameLayout introLogoContainer;

  @NonNull
  public final FontTextView introTitle;

  /**
   * loginButton and signUpButton share the CButtonLabel type, so only their ids tell them apart.
   */
  @NonNull
  public final CButtonLabel loginButton;

  @NonNull
  public final CButtonLabel signUpButton;

  private StartUpIntroContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull LinearLayout introBottomContainer,
      @NonNull ConstraintLayout introContainer, @NonNull FrameLayout introLogoContainer,
      @NonNull FontTextView introTitle, @NonNull CButtonLabel loginButton,
      @NonNull CButtonLabel signUpButton) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.introBottomContainer = introBottomContainer;
    this.introContainer = introContainer;
    this.introLogoContainer = introLogoContainer;
    this.introTitle = introTitle;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static StartUpIntroContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps root as the inflated view. Inflating with attach
    // set to true would return parent instead, and bind would then wrap the wrong view.
    View root = inflater.inflate(R.layout.start_up_intro_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns null instead of throwing when a required view is absent, so callers must check the
   * result before using any field.
   */
  public static StartUpIntroContainerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if introTitle is missing, id holds R.id.introTitle when the break fires and the log
    // names it. loginButton and signUpButton are never looked up.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.introBottomContainer;
      LinearLayout introBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (introBottomContainer == null) {
        break missingId;
      }

      id = R.id.introContainer;
      ConstraintLayout introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      id = R.id.introLogoContainer;
      FrameLayout introLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (introLogoContainer == null) {
        break missingId;
      }

      id = R.id.introTitle;
      FontTextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CButtonLabel loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      CButtonLabel signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      return new StartUpIntroContainerBinding((FrameLayout) rootView, backgroundImageView,
          introBottomContainer, introContainer, introLogoContainer, introTitle, loginButton,
          signUpButton);
    }
    // getResourceName gives a "package:type/entry" string, ending in "id/introTitle" in the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
