/*
 * Gives typed access to the email status text view layout: its root FrameLayout, a
 * LottieAnimationView named buttonSpinner and a GradientFontTextView named buttonTextView. inflate
 * builds the tree and passes it to bind, which also accepts a root built elsewhere. bind resolves
 * the spinner before the text view and calls the private constructor only when both exist.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.main.custom.textviews.GradientFontTextView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_email_status_text_view.
 */
public final class SettingsEmailStatusTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView buttonSpinner;

  @NonNull
  public final GradientFontTextView buttonTextView;

  private SettingsEmailStatusTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView buttonSpinner,
      @NonNull GradientFontTextView buttonTextView) {
    this.rootView = rootView;
    this.buttonSpinner = buttonSpinner;
    this.buttonTextView = buttonTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailStatusTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailStatusTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for root; the attach, when asked for, is done by hand
    // below.
    View root = inflater.inflate(R.layout.settings_email_status_text_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsEmailStatusTextViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the id just tried, so a missing buttonSpinner
    // is reported and buttonTextView is never looked up.
    missingId: {
      id = R.id.buttonSpinner;
      LottieAnimationView buttonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpinner == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      GradientFontTextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SettingsEmailStatusTextViewBinding((FrameLayout) rootView, buttonSpinner, buttonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
