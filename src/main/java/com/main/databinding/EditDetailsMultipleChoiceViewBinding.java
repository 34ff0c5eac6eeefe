/*
 * Binds a multiple-choice details row: a LinearLayout root with an icon, a plain font title, a
 * gradient selection text and a gradient chevron. inflate creates the row and hands it to bind.
 * bind fetches the four children in a fixed order, adopts the root as the frame and returns the
 * binding, or logs the first missing id's resource name and returns null.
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

public final class EditDetailsMultipleChoiceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientImageView chevronIconView;

  @NonNull
  public final ImageView detailsIconView;

  @NonNull
  public final GradientFontTextView detailsSelectionView;

  /**
   * Unlike the selection view, the title is a FontTextView, and the cast in bind requires the
   * layout's detailsTitleView to be of that type or a subclass.
   */
  @NonNull
  public final FontTextView detailsTitleView;

  @NonNull
  public final LinearLayout editDetailsFrame;

  private EditDetailsMultipleChoiceViewBinding(@NonNull LinearLayout rootView,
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

  public static EditDetailsMultipleChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a separate addView after inflating detached, so passing true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.edit_details_multiple_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditDetailsMultipleChoiceViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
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

      // For example, if chevronIconView and detailsIconView are found but detailsSelectionView is
      // not, id is R.id.detailsSelectionView at the break; that name is logged and the title is
      // never searched.
      id = R.id.detailsSelectionView;
      GradientFontTextView detailsSelectionView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsSelectionView == null) {
        break missingId;
      }

      id = R.id.detailsTitleView;
      FontTextView detailsTitleView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleView == null) {
        break missingId;
      }

      // The root is the frame, so it is cast rather than looked up; editDetailsFrame and getRoot()
      // return the same LinearLayout.
      LinearLayout editDetailsFrame = (LinearLayout) rootView;

      return new EditDetailsMultipleChoiceViewBinding((LinearLayout) rootView, chevronIconView,
          detailsIconView, detailsSelectionView, detailsTitleView, editDetailsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
