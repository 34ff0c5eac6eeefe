/*
 * Gives typed access to the views of the edit_details_single_choice_view layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind looks up four child
 * views by id and wraps them, together with the root, in a new instance; if any is missing it logs
 * the first missing id and returns null. The root also serves as editDetailsFrame, so that field
 * and getRoot return the same object.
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
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditDetailsSingleChoiceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientImageView chevronIconView;

  @NonNull
  public final ImageView detailsIconView;

  @NonNull
  public final GradientFontTextView detailsSelectionView;

  @NonNull
  public final FontTextView detailsTitleView;

  /**
   * Same object as rootView: the layout's root carries this id, so bind takes it by cast instead
   * of by lookup.
   */
  @NonNull
  public final LinearLayout editDetailsFrame;

  private EditDetailsSingleChoiceViewBinding(@NonNull LinearLayout rootView,
      @NonNull GradientImageView chevronIconView, @NonNull ImageView detailsIconView,
      @NonNull GradientFontTextView detailsSelectionView, @NonNull FontTextView detailsTitleView,
      @NonNull LinearLayout editDetailsFrame) {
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

  @NonNull
  public static EditDetailsSingleChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.edit_details_single_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static EditDetailsSingleChoiceViewBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed. The
    // success path returns from inside the block and never reaches the logging after it.
    missingId: {
      id = R.id.chevronIconView;
      GradientImageView chevronIconView = ViewBindings.findChildViewById(rootView, id);
      if (chevronIconView == null) {
        break missingId;
      }

      id = R.id.detailsIconView;
      ImageView detailsIconView = ViewBindings.findChildViewById(rootView, id);
      if (detailsIconView == null) {
        break missingId;
      }

      id = R.id.detailsSelectionView;
      GradientFontTextView detailsSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (detailsSelectionView == null) {
        break missingId;
      }

      id = R.id.detailsTitleView;
      FontTextView detailsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath rootView, so it would never match the
      // root's own id. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout editDetailsFrame = (LinearLayout) rootView;

      return new EditDetailsSingleChoiceViewBinding((LinearLayout) rootView, chevronIconView,
          detailsIconView, detailsSelectionView, detailsTitleView, editDetailsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
