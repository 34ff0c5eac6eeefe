/*
 * Wraps a multiple-choice row whose root is a LinearLayout, keeping typed references to its action
 * icon, details icon and two text views. inflate builds the view tree and hands the root to bind.
 * bind looks up each child by ID and builds the binding, or it logs the first ID it could not find
 * and returns null. Callers must check for that null before touching any field.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferChoiceMultipleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientImageView actionIconView;

  @NonNull
  public final ImageView detailsIconView;

  @NonNull
  public final FontTextView detailsSelectionView;

  @NonNull
  public final FontTextView detailsTitleView;

  /**
   * Same object as rootView: bind stores the cast root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout preferMultipleFrame;

  private PreferChoiceMultipleViewBinding(@NonNull LinearLayout rootView,
      @NonNull GradientImageView actionIconView, @NonNull ImageView detailsIconView,
      @NonNull FontTextView detailsSelectionView, @NonNull FontTextView detailsTitleView,
      @NonNull LinearLayout preferMultipleFrame) {
    this.rootView = rootView;
    this.actionIconView = actionIconView;
    this.detailsIconView = detailsIconView;
    this.detailsSelectionView = detailsSelectionView;
    this.detailsTitleView = detailsTitleView;
    this.preferMultipleFrame = preferMultipleFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferChoiceMultipleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use the parent's layout parameters without attaching the
    // view. Attaching is done by the explicit addView below, so bind always receives the inflated
    // row rather than the parent. With attachToParent true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.prefer_choice_multiple_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferChoiceMultipleViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first child found
    // missing. For example, if both detailsIconView and detailsTitleView are absent, only
    // detailsIconView is logged, because it is checked first.
    int id;
    missingId: {
      id = R.id.actionIconView;
      GradientImageView actionIconView = ViewBindings.findChildViewById(rootView, id);
      if (actionIconView == null) {
        break missingId;
      }

      id = R.id.detailsIconView;
      ImageView detailsIconView = ViewBindings.findChildViewById(rootView, id);
      if (detailsIconView == null) {
        break missingId;
      }

      id = R.id.detailsSelectionView;
      FontTextView detailsSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (detailsSelectionView == null) {
        break missingId;
      }

      id = R.id.detailsTitleView;
      FontTextView detailsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleView == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root that is not a LinearLayout
      // throws ClassCastException here instead of giving the logged null return.
      LinearLayout preferMultipleFrame = ((LinearLayout) rootView);

      return new PreferChoiceMultipleViewBinding((LinearLayout) rootView, actionIconView, detailsIconView, detailsSelectionView, detailsTitleView, preferMultipleFrame);
    }
    // Reached only through a break. It turns the numeric ID into its full resource name, of the
    // form package:id/entry, for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
