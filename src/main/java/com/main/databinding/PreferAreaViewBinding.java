/*
 * Binds the prefer_area_view layout: a LinearLayout root with a GradientImageView, an ImageView
 * and two FontTextViews. inflate creates the tree and calls bind. bind finds the four children by
 * id in order, then takes the root itself as preferAreaFrame. The first child not found is logged
 * by resource name and bind returns null.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PreferAreaViewBinding implements ViewBinding {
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
   * Same object as rootView; it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout preferAreaFrame;

  private PreferAreaViewBinding(@NonNull LinearLayout rootView,
      @NonNull GradientImageView actionIconView, @NonNull ImageView detailsIconView,
      @NonNull FontTextView detailsSelectionView, @NonNull FontTextView detailsTitleView,
      @NonNull LinearLayout preferAreaFrame) {
    this.rootView = rootView;
    this.actionIconView = actionIconView;
    this.detailsIconView = detailsIconView;
    this.detailsSelectionView = detailsSelectionView;
    this.detailsTitleView = detailsTitleView;
    this.preferAreaFrame = preferAreaFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. addView attaches when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.prefer_area_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferAreaViewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it names the child that was missing.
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

      // The root is cast only after all four lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException only when every child is present.
      LinearLayout preferAreaFrame = (LinearLayout) rootView;

      return new PreferAreaViewBinding((LinearLayout) rootView, actionIconView, detailsIconView, detailsSelectionView, detailsTitleView, preferAreaFrame);
    }
    // Logs the resource name of the missing id and returns null.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
