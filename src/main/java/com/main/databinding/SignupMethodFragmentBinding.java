/*
 * Binds the signup method screen to an already inflated FrameLayout root. bind finds the login
 * link, then four method buttons in order. On the first child that is absent it stops, logs that
 * ID's resource name and returns null. A non-null result therefore has all five views set.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupMethodFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Looked up first. If it is missing, none of the method buttons are searched and this ID is the
   * one reported.
   */
  public final FontTextView loginLinkView;

  public final CButtonLabel methodButtonApple;

  public final CButtonLabel methodButtonEmail;

  public final CButtonLabel methodButtonFacebook;

  public final CButtonLabel methodButtonGoogle;

  private SignupMethodFragmentBinding(FrameLayout rootView,
      FontTextView loginLinkView, CButtonLabel methodButtonApple,
      CButtonLabel methodButtonEmail, CButtonLabel methodButtonFacebook,
      CButtonLabel methodButtonGoogle) {
    this.rootView = rootView;
    this.loginLinkView = loginLinkView;
    this.methodButtonApple = methodButtonApple;
    this.methodButtonEmail = methodButtonEmail;
    this.methodButtonFacebook = methodButtonFacebook;
    this.methodButtonGoogle = methodButtonGoogle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup overwrites id before searching, so on a break it holds the last ID tried, which is
   * the absent one.
   */
  public static SignupMethodFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loginLinkView;
      FontTextView loginLinkView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginLinkView == null) {
        break missingId;
      }

      id = R.id.methodButtonApple;
      CButtonLabel methodButtonApple = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (methodButtonApple == null) {
        break missingId;
      }

      id = R.id.methodButtonEmail;
      CButtonLabel methodButtonEmail = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (methodButtonEmail == null) {
        break missingId;
      }

      id = R.id.methodButtonFacebook;
      CButtonLabel methodButtonFacebook = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (methodButtonFacebook == null) {
        break missingId;
      }

      id = R.id.methodButtonGoogle;
      CButtonLabel methodButtonGoogle = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (methodButtonGoogle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new SignupMethodFragmentBinding((FrameLayout) rootView, loginLinkView, methodButtonApple,
          methodButtonEmail, methodButtonFacebook, methodButtonGoogle);
    }
    // Example: with methodButtonFacebook absent, the link, Apple and email buttons were found,
    // Google is never searched, and the Facebook ID's name is logged before null is returned.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
