/*
 * Wraps one edit_profile_link_row: a ConstraintLayout root holding an action button, a
 * progress-state gradient text view, a title text view, and a CardView wrapper. inflate creates
 * the row and delegates to bind, so both entry points share one lookup path. bind returns a
 * binding with all four children, or logs the first missing id and returns null.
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

public final class EditProfileLinkRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CButtonSquare linkActionButton;

  @NonNull
  public final GradientFontTextView linkRowProgressStateView;

  @NonNull
  public final FontTextView linkRowTitleView;

  @NonNull
  public final CardView wrapper;

  private EditProfileLinkRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CButtonSquare linkActionButton,
      @NonNull GradientFontTextView linkRowProgressStateView,
      @NonNull FontTextView linkRowTitleView, @NonNull CardView wrapper) {
    this.rootView = rootView;
    this.linkActionButton = linkActionButton;
    this.linkRowProgressStateView = linkRowProgressStateView;
    this.linkRowTitleView = linkRowTitleView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileLinkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated row rather than parent. When
    // attachToParent is true, the row is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.edit_profile_link_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static EditProfileLinkRowBinding bind(@NonNull View rootView) {
    // "id" holds the last looked-up view id, reported when a required view is missing.
    int id;
    // A failed lookup breaks out with id still set. For a row lacking linkRowTitleView, the log
    // names R.id.linkRowTitleView and wrapper is never searched.
    missingId: {
      id = R.id.linkActionButton;
      CButtonSquare linkActionButton = ViewBindings.findChildViewById(rootView, id);
      if (linkActionButton == null) {
        break missingId;
      }

      id = R.id.linkRowProgressStateView;
      GradientFontTextView linkRowProgressStateView = ViewBindings.findChildViewById(rootView, id);
      if (linkRowProgressStateView == null) {
        break missingId;
      }

      id = R.id.linkRowTitleView;
      FontTextView linkRowTitleView = ViewBindings.findChildViewById(rootView, id);
      if (linkRowTitleView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      CardView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when every child exists. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new EditProfileLinkRowBinding((ConstraintLayout) rootView, linkActionButton,
          linkRowProgressStateView, linkRowTitleView, wrapper);
    }
    // getResourceName gives the id's full resource name, which is appended to the log message
    // before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
