/*
 * Binds the prefer_category_row layout: a ConstraintLayout root holding a CardView, a LinearLayout
 * and a FontTextView. bind finds these three by id in order, then uses the root itself as
 * preferDetailsFrame. Any missing child is logged by resource name and bind returns null.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PreferCategoryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final FontTextView headlineTextView;

  /**
   * Aliases rootView: bind fills it from the root cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout preferDetailsFrame;

  private PreferCategoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull LinearLayout detailsContainer,
      @NonNull FontTextView headlineTextView,
      @NonNull ConstraintLayout preferDetailsFrame) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.detailsContainer = detailsContainer;
    this.headlineTextView = headlineTextView;
    this.preferDetailsFrame = preferDetailsFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params. addView attaches on request, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.prefer_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferCategoryRowBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a break leaves it naming the child not found. For example,
    // a missing detailsContainer ends the search after cardContainer, and the log names
    // detailsContainer.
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

      id = R.id.headlineTextView;
      FontTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root of another type then throws
      // ClassCastException here.
      ConstraintLayout preferDetailsFrame = (ConstraintLayout) rootView;

      return new PreferCategoryRowBinding((ConstraintLayout) rootView, cardContainer, detailsContainer, headlineTextView, preferDetailsFrame);
    }
    // Null is returned after logging, not an exception.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
