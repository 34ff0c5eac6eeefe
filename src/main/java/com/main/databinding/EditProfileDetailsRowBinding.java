/*
 * Gives typed access to edit_profile_details_row, a ConstraintLayout root holding a headline text
 * view, a CardView, and a LinearLayout detailsContainer. inflate creates the row and hands it to
 * bind. bind finds three children by id and reuses the root as editDetailsFrame; if any child is
 * missing, it logs that id's name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileDetailsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * The root view itself, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout editDetailsFrame;

  @NonNull
  public final FontTextView headlineTextView;

  private EditProfileDetailsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull LinearLayout detailsContainer,
      @NonNull ConstraintLayout editDetailsFrame, @NonNull FontTextView headlineTextView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.detailsContainer = detailsContainer;
    this.editDetailsFrame = editDetailsFrame;
    this.headlineTextView = headlineTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the row's own root. Attaching then happens
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_profile_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static EditProfileDetailsRowBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    missingId: {
      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById only searches beneath the root. This runs before
      // headlineTextView is looked up, so a wrong root type throws even if that view is missing.
      ConstraintLayout editDetailsFrame = (ConstraintLayout) rootView;

      id = R.id.headlineTextView;
      FontTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      return new EditProfileDetailsRowBinding((ConstraintLayout) rootView, cardContainer,
          detailsContainer, editDetailsFrame, headlineTextView);
    }
    // id here names the first failed lookup among cardContainer, detailsContainer and
    // headlineTextView, which are checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
