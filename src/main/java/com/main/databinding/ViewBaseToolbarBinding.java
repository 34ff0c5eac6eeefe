/*
 * Binds a Toolbar root with a button image and a title text. There is no inflate method, so bind
 * must be given an existing tree. It checks toolbarButton, then toolbarTitle, and throws a
 * NullPointerException naming the first one missing.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.main.R;
import com.main.custom.textviews.FontTextView;

public final class ViewBaseToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The root itself, held a second time beside rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarButton;

  @NonNull
  public final FontTextView toolbarTitle;

  private ViewBaseToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarButton, @NonNull FontTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarButton = toolbarButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a Toolbar throws ClassCastException before any
      // child lookup.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarButton;
      ImageView toolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      FontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewBaseToolbarBinding((Toolbar) rootView, toolbar, toolbarButton, toolbarTitle);
    }
    // id holds the id of toolbarButton or toolbarTitle, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
