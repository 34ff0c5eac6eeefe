/*
 * Gives typed access to the close-account error layout's root ConstraintLayout and its headline
 * and content text views. inflate builds the view tree and passes it to bind, which may also be
 * given an existing root. bind resolves errorHeadline before errorContent and calls the private
 * constructor only when both are found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.custom.textviews.FontTextView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_close_account_error_fragment.
 */
public final class SettingsCloseAccountErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView errorHeadline;

  @NonNull
  public final FontTextView errorContent;

  private SettingsCloseAccountErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView errorHeadline,
      @NonNull FontTextView errorContent) {
    this.rootView = rootView;
    this.errorHeadline = errorHeadline;
    this.errorContent = errorContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCloseAccountErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCloseAccountErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give root layout params suited to it;
    // attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_close_account_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsCloseAccountErrorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup failed, and id still holds that view's id; a missing
    // errorHeadline stops the search before errorContent is tried.
    missingId: {
      id = R.id.errorHeadline;
      FontTextView errorHeadline = ViewBindings.findChildViewById(rootView, id);
      if (errorHeadline == null) {
        break missingId;
      }

      id = R.id.errorContent;
      FontTextView errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SettingsCloseAccountErrorFragmentBinding((ConstraintLayout) rootView, errorHeadline, errorContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
