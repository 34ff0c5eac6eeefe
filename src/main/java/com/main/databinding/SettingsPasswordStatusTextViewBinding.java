/*
 * Binds the password-status view, made of a spinner and a text label inside a FrameLayout root.
 * inflate builds the layout and hands the root to bind. bind finds the spinner, then the text, and
 * returns null after logging the first one that is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPasswordStatusTextViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A Lottie animation view found by ID. It is the first lookup, so if it is missing the text view
   * is never searched.
   */
  public final LottieAnimationView buttonSpinner;

  public final FontTextView buttonTextView;

  private SettingsPasswordStatusTextViewBinding(FrameLayout rootView,
      LottieAnimationView buttonSpinner, FontTextView buttonTextView) {
    this.rootView = rootView;
    this.buttonSpinner = buttonSpinner;
    this.buttonTextView = buttonTextView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SettingsPasswordStatusTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. The view is added by
    // hand below, and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_password_status_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsPasswordStatusTextViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonSpinner;
      LottieAnimationView buttonSpinner = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSpinner == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      FontTextView buttonTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      return new SettingsPasswordStatusTextViewBinding((FrameLayout) rootView, buttonSpinner, buttonTextView);
    }
    // Reached only through a break. id then holds the ID that failed, such as R.id.buttonSpinner
    // when the spinner is absent, and that resource name is logged.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
