/*
 * Binds the profile detail card layout, whose CardView root is also exposed as shadowView. inflate
 * builds the card and hands it to bind, which resolves contentCardContainer, detailItemsContainer
 * and title in that order. The first child not found ends the search; its resource name is logged
 * and bind returns null, so no partly filled binding is produced.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailViewBinding implements ViewBinding {
  private final CardView rootView;

  public final LinearLayout contentCardContainer;

  public final LinearLayout detailItemsContainer;

  public final CardView shadowView;

  public final FontTextView title;

  private ProfileDetailViewBinding(CardView rootView,
      LinearLayout contentCardContainer, LinearLayout detailItemsContainer,
      CardView shadowView, FontTextView title) {
    this.rootView = rootView;
    this.contentCardContainer = contentCardContainer;
    this.detailItemsContainer = detailItemsContainer;
    this.shadowView = shadowView;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ProfileDetailViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated card; the card is added to the parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileDetailViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentCardContainer;
      LinearLayout contentCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentCardContainer == null) {
        break missingId;
      }

      id = R.id.detailItemsContainer;
      LinearLayout detailItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailItemsContainer == null) {
        break missingId;
      }

      // The root stands in for shadowView, so this cast needs no lookup but throws if the layout
      // root is not a CardView.
      CardView shadowView = (CardView) rootView;

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileDetailViewBinding((CardView) rootView, contentCardContainer,
          detailItemsContainer, shadowView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
