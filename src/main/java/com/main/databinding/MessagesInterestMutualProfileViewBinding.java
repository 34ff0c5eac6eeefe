/*
 * Binds the messages_interest_mutual_profile_view layout: a ConstraintLayout root with a click
 * area, a name text and a profile portrait. inflate creates the tree and passes it to bind. bind
 * checks the three children by id in field order and throws a NullPointerException naming the
 * first missing one. The container field is the root itself.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.profile.CProfilePortrait;
import com.main.custom.textviews.FontTextView;

public final class MessagesInterestMutualProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup succeeds whatever widget class carries the clickArea id.
   */
  @NonNull
  public final View clickArea;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FontTextView nameTextView;

  @NonNull
  public final CProfilePortrait profilePortrait;

  private MessagesInterestMutualProfileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickArea, @NonNull ConstraintLayout container,
      @NonNull FontTextView nameTextView, @NonNull CProfilePortrait profilePortrait) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.container = container;
    this.nameTextView = nameTextView;
    this.profilePortrait = profilePortrait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesInterestMutualProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then attached by hand. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.messages_interest_mutual_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesInterestMutualProfileViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw, with id holding the missing view's id.
    missingId: {
      id = R.id.clickArea;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      // Not looked up, so id still holds clickArea's id. A root of another type throws
      // ClassCastException here, before nameTextView is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nameTextView;
      FontTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profilePortrait;
      CProfilePortrait profilePortrait = ViewBindings.findChildViewById(rootView, id);
      if (profilePortrait == null) {
        break missingId;
      }

      return new MessagesInterestMutualProfileViewBinding((ConstraintLayout) rootView, clickArea,
          container, nameTextView, profilePortrait);
    }
    // Builds the message from the id's resource name, so a missing portrait is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
