/*
 * Binds the profile_review_view layout, a CardView root holding an image and two text views, to
 * typed fields. inflate builds the layout and passes its root to bind. bind looks up the three
 * children by id, uses the root cast to CardView for both rootView and shadowView, and calls the
 * private constructor. When a child is missing, bind logs its resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ProfileReviewViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up under R.id.relationAssetView, the same id name the relation card bindings use.
   */
  @NonNull
  public final ImageView relationAssetView;

  @NonNull
  public final FontTextView reviewContentTextView;

  @NonNull
  public final FontTextView reviewTitleTextView;

  @NonNull
  public final CardView shadowView;

  private ProfileReviewViewBinding(@NonNull CardView rootView,
      @NonNull ImageView relationAssetView, @NonNull FontTextView reviewContentTextView,
      @NonNull FontTextView reviewTitleTextView, @NonNull CardView shadowView) {
    this.rootView = rootView;
    this.relationAssetView = relationAssetView;
    this.reviewContentTextView = reviewContentTextView;
    this.reviewTitleTextView = reviewTitleTextView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileReviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so the value handed
    // to bind is always the layout root.
    View root = inflater.inflate(R.layout.profile_review_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileReviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relationAssetView;
      ImageView relationAssetView = ViewBindings.findChildViewById(rootView, id);
      if (relationAssetView == null) {
        break missingId;
      }

      id = R.id.reviewContentTextView;
      FontTextView reviewContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentTextView == null) {
        break missingId;
      }

      id = R.id.reviewTitleTextView;
      FontTextView reviewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitleTextView == null) {
        break missingId;
      }

      CardView shadowView = (CardView) rootView;

      return new ProfileReviewViewBinding((CardView) rootView, relationAssetView,
          reviewContentTextView, reviewTitleTextView, shadowView);
    }
    // getResourceName turns the numeric id left in id into a readable name; for example, a failed
    // reviewTitleTextView lookup logs that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
