/*
 * Gives typed access to the feedback reason header layout: its root LinearLayout and two
 * FontTextViews, headerTitleTextView and headerContentTextView. inflate builds the tree and passes
 * it to bind, which also accepts a root built elsewhere. bind resolves the title before the
 * content view and calls the private constructor only when both are found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.custom.textviews.FontTextView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_feedback_reason_header_view.
 */
public final class SettingsFeedbackReasonHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView headerTitleTextView;

  @NonNull
  public final FontTextView headerContentTextView;

  private SettingsFeedbackReasonHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView headerTitleTextView,
      @NonNull FontTextView headerContentTextView) {
    this.rootView = rootView;
    this.headerTitleTextView = headerTitleTextView;
    this.headerContentTextView = headerContentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFeedbackReasonHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFeedbackReasonHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets root get layout params that suit parent; the attach
    // is done by hand below.
    View root = inflater.inflate(R.layout.settings_feedback_reason_header_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsFeedbackReasonHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. A
    // missing headerContentTextView is reported as R.id.headerContentTextView even though the
    // title was found.
    missingId: {
      id = R.id.headerTitleTextView;
      FontTextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.headerContentTextView;
      FontTextView headerContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerContentTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SettingsFeedbackReasonHeaderViewBinding((LinearLayout) rootView, headerTitleTextView, headerContentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
