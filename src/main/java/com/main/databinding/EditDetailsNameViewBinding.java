/*
 * Binds a name details row: a LinearLayout root with a chevron and an icon as plain image views,
 * and a title and selected value as font text views. inflate builds it from its layout and calls
 * bind, which resolves the four children in order and reuses the root as the frame. bind returns
 * either the binding or, after logging the first missing id's resource name, null.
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

public final class EditDetailsNameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The chevron is typed as a plain ImageView, so the bind cast accepts any ImageView in the
   * layout.
   */
  @NonNull
  public final ImageView chevronIconView;

  @NonNull
  public final ImageView detailsIconView;

  @NonNull
  public final FontTextView detailsSelectionView;

  @NonNull
  public final FontTextView detailsTitleView;

  @NonNull
  public final LinearLayout editDetailsFrame;

  private EditDetailsNameViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chevronIconView, @NonNull ImageView detailsIconView,
      @NonNull FontTextView detailsSelectionView, @NonNull FontTextView detailsTitleView,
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

  public static EditDetailsNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_details_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditDetailsNameViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.chevronIconView;
      ImageView chevronIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronIconView == null) {
        break missingId;
      }

      id = R.id.detailsIconView;
      ImageView detailsIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsIconView == null) {
        break missingId;
      }

      id = R.id.detailsSelectionView;
      FontTextView detailsSelectionView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsSelectionView == null) {
        break missingId;
      }

      // The title is the last child searched; if only it is missing, three lookups succeed first
      // and R.id.detailsTitleView is what gets logged.
      id = R.id.detailsTitleView;
      FontTextView detailsTitleView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleView == null) {
        break missingId;
      }

      LinearLayout editDetailsFrame = (LinearLayout) rootView;

      return new EditDetailsNameViewBinding((LinearLayout) rootView, chevronIconView, detailsIconView,
          detailsSelectionView, detailsTitleView, editDetailsFrame);
    }
    // Because bind returns null rather than throwing, inflate can also return null, and callers
    // must check before reading any field.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
