/*
 * Binds an editable details row: a LinearLayout root holding an icon, a title, a selected value
 * and a chevron, where the title, value and chevron use gradient view types. inflate builds the
 * row from its layout and delegates to bind, which looks up the four children in order and reuses
 * the root as the frame. A missing child is logged by resource name and null is returned.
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
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditDetailsAreaViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientImageView chevronIconView;

  @NonNull
  public final ImageView detailsIconView;

  @NonNull
  public final GradientFontTextView detailsSelectionView;

  @NonNull
  public final GradientFontTextView detailsTitleView;

  /**
   * editDetailsFrame is the same LinearLayout as rootView, so getRoot() and this field point to
   * one view.
   */
  @NonNull
  public final LinearLayout editDetailsFrame;

  private EditDetailsAreaViewBinding(@NonNull LinearLayout rootView,
      @NonNull GradientImageView chevronIconView, @NonNull ImageView detailsIconView,
      @NonNull GradientFontTextView detailsSelectionView,
      @NonNull GradientFontTextView detailsTitleView, @NonNull LinearLayout editDetailsFrame) {
    this.rootView = rootView;
    this.chevronIconView = chevronIconView;
    this.detailsIconView = detailsIconView;
    this.detailsSelectionView = detailsSelectionView;
    this.detailsTitleView = detailsTitleView;
    this.editDetailsFrame = editDetailsFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EditDetailsAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached; the root joins parent only when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_details_area_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditDetailsAreaViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // Lookup order is chevron, icon, selection, title; the first one not found is the id logged,
      // and the later ones are skipped.
      id = R.id.chevronIconView;
      GradientImageView chevronIconView = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronIconView == null) {
        break missingId;
      }

      id = R.id.detailsIconView;
      ImageView detailsIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsIconView == null) {
        break missingId;
      }

      id = R.id.detailsSelectionView;
      GradientFontTextView detailsSelectionView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsSelectionView == null) {
        break missingId;
      }

      id = R.id.detailsTitleView;
      GradientFontTextView detailsTitleView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleView == null) {
        break missingId;
      }

      // The frame is cast from rootView only after the four lookups succeed, since it is the root
      // itself rather than a child to be searched for.
      LinearLayout editDetailsFrame = (LinearLayout) rootView;

      return new EditDetailsAreaViewBinding((LinearLayout) rootView, chevronIconView, detailsIconView,
          detailsSelectionView, detailsTitleView, editDetailsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
