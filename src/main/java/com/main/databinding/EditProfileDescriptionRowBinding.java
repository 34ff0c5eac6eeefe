/*
 * Binds one edit_profile_description_row: a ConstraintLayout root with a title, a progress-state
 * gradient text view, an edit button, and a CardView wrapper. inflate builds the row and passes it
 * to bind. bind fetches the four children by id and, if any is missing, logs it and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonSquare;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileDescriptionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientFontTextView descriptionRowProgressStateView;

  @NonNull
  public final FontTextView descriptionRowTitleView;

  @NonNull
  public final CButtonSquare editButtonView;

  @NonNull
  public final CardView wrapper;

  private EditProfileDescriptionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientFontTextView descriptionRowProgressStateView,
      @NonNull FontTextView descriptionRowTitleView, @NonNull CButtonSquare editButtonView,
      @NonNull CardView wrapper) {
    this.rootView = rootView;
    this.descriptionRowProgressStateView = descriptionRowProgressStateView;
    this.descriptionRowTitleView = descriptionRowTitleView;
    this.editButtonView = editButtonView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileDescriptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the row's own root, which is what bind must
    // receive. The addView afterwards attaches the row only when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.edit_profile_description_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static EditProfileDescriptionRowBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // For example, a row missing only wrapper passes the first three checks and breaks with id
    // equal to R.id.wrapper.
    missingId: {
      id = R.id.descriptionRowProgressStateView;
      GradientFontTextView descriptionRowProgressStateView =
          ViewBindings.findChildViewById(rootView, id);
      if (descriptionRowProgressStateView == null) {
        break missingId;
      }

      id = R.id.descriptionRowTitleView;
      FontTextView descriptionRowTitleView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRowTitleView == null) {
        break missingId;
      }

      id = R.id.editButtonView;
      CButtonSquare editButtonView = ViewBindings.findChildViewById(rootView, id);
      if (editButtonView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      CardView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new EditProfileDescriptionRowBinding((ConstraintLayout) rootView,
          descriptionRowProgressStateView, descriptionRowTitleView, editButtonView, wrapper);
    }
    // Runs only after a break, since the success path returns inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
