/*
 * Wraps the views of the profile_relation_message_view layout in typed final fields so callers
 * avoid repeated lookups. inflate builds the layout from XML and hands the new root to bind. bind
 * finds each required child by id, casts the root itself to CardView and passes everything to the
 * private constructor. If a required child is absent, bind logs the resource name of the first
 * missing id and returns null, so callers of either factory receive null in that case.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ProfileRelationMessageViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView boostBadgeView;

  @NonNull
  public final ImageView relationAssetView;

  @NonNull
  public final ConstraintLayout relationContainer;

  @NonNull
  public final FontTextView relationContentTextView;

  @NonNull
  public final FontTextView relationTitleTextView;

  @NonNull
  public final LinearLayout requestMessages;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup, so
   * it is the card that contains the views the other fields hold.
   */
  @NonNull
  public final CardView shadowView;

  private ProfileRelationMessageViewBinding(@NonNull CardView rootView,
      @NonNull ImageView boostBadgeView, @NonNull ImageView relationAssetView,
      @NonNull ConstraintLayout relationContainer,
      @NonNull FontTextView relationContentTextView,
      @NonNull FontTextView relationTitleTextView, @NonNull LinearLayout requestMessages,
      @NonNull CardView shadowView) {
    this.rootView = rootView;
    this.boostBadgeView = boostBadgeView;
    this.relationAssetView = relationAssetView;
    this.relationContainer = relationContainer;
    this.relationContentTextView = relationContentTextView;
    this.relationTitleTextView = relationTitleTextView;
    this.requestMessages = requestMessages;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRelationMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, while parent still supplies layout parameters; the view is then added by hand so
    // bind always receives the CardView root.
    View root = inflater.inflate(R.layout.profile_relation_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRelationMessageViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still names the id whose
    // lookup failed.
    int id;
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
      ConstraintLayout relationContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.requestMessages;
      LinearLayout requestMessages = ViewBindings.findChildViewById(rootView, id);
      if (requestMessages == null) {
        break missingId;
      }

      // The lookups above search only beneath rootView, so the root itself is taken by cast; a
      // root that is not a CardView throws ClassCastException here.
      CardView shadowView = (CardView) rootView;

      return new ProfileRelationMessageViewBinding((CardView) rootView, boostBadgeView,
          relationAssetView, relationContainer, relationContentTextView, relationTitleTextView,
          requestMessages, shadowView);
    }
    // Reached only through a break: for example, if requestMessages is absent, id still holds
    // R.id.requestMessages and its full resource name, in the form package:id/name, is logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
