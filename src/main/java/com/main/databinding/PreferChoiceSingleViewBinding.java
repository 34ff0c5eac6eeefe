/*
 * Binds a single-choice row whose LinearLayout root holds an icon and two text views. inflate
 * creates the tree from prefer_choice_single_view and passes the root to bind. bind checks the
 * three children in order and returns null after logging if one is absent.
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
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferChoiceSingleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView detailsIconView;

  @NonNull
  public final FontTextView detailsSelectionView;

  @NonNull
  public final FontTextView detailsTitleView;

  /**
   * Alias of rootView: bind puts the cast root here, not a looked-up child.
   */
  @NonNull
  public final LinearLayout preferMultipleFrame;

  private PreferChoiceSingleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView detailsIconView, @NonNull FontTextView detailsSelectionView,
      @NonNull FontTextView detailsTitleView, @NonNull LinearLayout preferMultipleFrame) {
    this.rootView = rootView;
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
  public static PreferChoiceSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the addView below does, so the returned root is
    // always the inflated row. A null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.prefer_choice_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferChoiceSingleViewBinding bind(@NonNull View rootView) {
    // Stays unassigned until the first lookup, and each check overwrites it. After a break it
    // therefore holds only the first child that failed.
    int id;
    missingId: {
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

      // A root of another type fails this cast with a ClassCastException. Only missing children
      // produce the logged null result.
      LinearLayout preferMultipleFrame = ((LinearLayout) rootView);

      return new PreferChoiceSingleViewBinding((LinearLayout) rootView, detailsIconView, detailsSelectionView, detailsTitleView, preferMultipleFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
