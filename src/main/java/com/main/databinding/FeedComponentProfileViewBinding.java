/*
 * Holds typed references into the feed_component_profile_view layout: a ConstraintLayout root
 * containing a description text, a details LinearLayout, a gesture-wrapped profile card and a
 * shadow card. inflate creates the tree detached, optionally adds it to parent, then delegates to
 * bind. bind resolves the children in a fixed order and either returns the filled binding or logs
 * the first absent ID and returns null.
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
import com.main.components.profile.gesture.GestureProfileCardWrapper;
import com.main.custom.textviews.EllipsizeTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedComponentProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EllipsizeTextView descriptionView;

  @NonNull
  public final LinearLayout detailsView;

  @NonNull
  public final GestureProfileCardWrapper profileCard;

  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final CardView shadowCard;

  private FeedComponentProfileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EllipsizeTextView descriptionView, @NonNull LinearLayout detailsView,
      @NonNull GestureProfileCardWrapper profileCard,
      @NonNull ConstraintLayout profileContainer, @NonNull CardView shadowCard) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.detailsView = detailsView;
    this.profileCard = profileCard;
    this.profileContainer = profileContainer;
    this.shadowCard = shadowCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedComponentProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached so that inflate returns its root. When attachToParent is true
    // the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.feed_component_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedComponentProfileViewBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block every failed lookup breaks to the code after it, with id still holding
    // the ID just tried. For example, a layout lacking only shadowCard passes the first three
    // lookups and exits with id equal to R.id.shadowCard.
    missingId: {
      id = R.id.descriptionView;
      EllipsizeTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.detailsView;
      LinearLayout detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.profileCard;
      GestureProfileCardWrapper profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      // The root doubles as profileContainer. This cast runs before the shadowCard lookup, so a
      // wrongly typed root fails with an exception there rather than taking the logged-null path.
      ConstraintLayout profileContainer = (ConstraintLayout) rootView;

      id = R.id.shadowCard;
      CardView shadowCard = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard == null) {
        break missingId;
      }

      return new FeedComponentProfileViewBinding((ConstraintLayout) rootView, descriptionView,
          detailsView, profileCard, profileContainer, shadowCard);
    }
    // getResourceName turns the numeric ID left in id into its full package:type/entry name for
    // the log message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
