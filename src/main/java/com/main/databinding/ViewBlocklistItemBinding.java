/*
 * Binds one blocklist row: a ConstraintLayout root with age-and-country and name texts, a block
 * text and a profile portrait. inflate creates the row detached, optionally attaches it, then
 * calls bind. bind checks ageAndCountry, block, name and profilePortrait in that order and takes
 * container straight from the root. It returns null after logging the first missing id.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.profile.CProfilePortrait;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewBlocklistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView ageAndCountry;

  @NonNull
  public final FontTextView block;

  /**
   * Refers to the same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FontTextView name;

  @NonNull
  public final CProfilePortrait profilePortrait;

  private ViewBlocklistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView ageAndCountry, @NonNull FontTextView block,
      @NonNull ConstraintLayout container, @NonNull FontTextView name,
      @NonNull CProfilePortrait profilePortrait) {
    this.rootView = rootView;
    this.ageAndCountry = ageAndCountry;
    this.block = block;
    this.container = container;
    this.name = name;
    this.profilePortrait = profilePortrait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewBlocklistItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blocklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBlocklistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ageAndCountry;
      FontTextView ageAndCountry = ViewBindings.findChildViewById(rootView, id);
      if (ageAndCountry == null) {
        break missingId;
      }

      id = R.id.block;
      FontTextView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot trigger a break;
      // findChildViewById searches only beneath the root.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.name;
      FontTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profilePortrait;
      CProfilePortrait profilePortrait = ViewBindings.findChildViewById(rootView, id);
      if (profilePortrait == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new ViewBlocklistItemBinding((ConstraintLayout) rootView, ageAndCountry, block,
          container, name, profilePortrait);
    }
    // Example: with name absent, ageAndCountry and block are found and id is R.id.name at the
    // break, so the log shows that name. profilePortrait is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
