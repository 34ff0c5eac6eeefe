/*
 * Exposes the views of the profile_relation_view layout as typed fields. inflate creates the
 * layout and forwards its root to bind. bind resolves five child views by id in a fixed order,
 * reuses the root as both rootView and shadowView, and builds the binding through the private
 * constructor. A missing child stops the lookups at that id; bind logs the id and returns null
 * instead of a binding.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ProfileRelationViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView boostBadgeView;

  @NonNull
  public final ImageView relationAssetView;

  /**
   * findChildViewById returns an unchecked generic result, so if the view under this id is not a
   * FrameLayout, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout relationContainer;

  @NonNull
  public final FontTextView relationContentTextView;

  @NonNull
  public final FontTextView relationTitleTextView;

  @NonNull
  public final CardView shadowView;

  private ProfileRelationViewBinding(@NonNull CardView rootView,
      @NonNull ImageView boostBadgeView, @NonNull ImageView relationAssetView,
      @NonNull FrameLayout relationContainer, @NonNull FontTextView relationContentTextView,
      @NonNull FontTextView relationTitleTextView, @NonNull CardView shadowView) {
    this.rootView = rootView;
    this.boostBadgeView = boostBadgeView;
    this.relationAssetView = relationAssetView;
    this.relationContainer = relationContainer;
    this.relationContentTextView = relationContentTextView;
    this.relationTitleTextView = relationTitleTextView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRelationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root correct layout parameters without attaching it, and
    // keeps the return value the inflated CardView instead of parent.
    View root = inflater.inflate(R.layout.profile_relation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRelationViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching; the first null breaks out of this block with id still
    // naming that view, so later views are never searched.
    missingId: {
      id = R.id.boostBadgeView;
      ImageView boostBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (boostBadgeView == null) {
        break missingId;
      }

      id = R.id.relationAssetView;
      ImageView relationAssetView = ViewBindings.findChildViewById(rootView, id);
      if (relationAssetView == null) {
        break missingId;
      }

      id = R.id.relationContainer;
      FrameLayout relationContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationContainer == null) {
        break missingId;
      }

      id = R.id.relationContentTextView;
      FontTextView relationContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (relationContentTextView == null) {
        break missingId;
      }

      id = R.id.relationTitleTextView;
      FontTextView relationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (relationTitleTextView == null) {
        break missingId;
      }

      // Taken from the root by cast, because the child lookups never examine rootView itself.
      CardView shadowView = (CardView) rootView;

      return new ProfileRelationViewBinding((CardView) rootView, boostBadgeView, relationAssetView,
          relationContainer, relationContentTextView, relationTitleTextView, shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
