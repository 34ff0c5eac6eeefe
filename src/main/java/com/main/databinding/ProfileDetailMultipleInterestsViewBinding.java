/*
 * Maps the multiple-interests detail row layout to typed fields: an icon, a label and a value text
 * view under a LinearLayout root, which is also exposed as lineSingleContainer. inflate builds the
 * row and defers to bind, which looks the three children up in a fixed order: detailIconView,
 * label, value. The first one not found stops the search; its resource name is logged and null is
 * returned.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailMultipleInterestsViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView detailIconView;

  public final FontTextView label;

  public final LinearLayout lineSingleContainer;

  public final FontTextView value;

  private ProfileDetailMultipleInterestsViewBinding(LinearLayout rootView,
      ImageView detailIconView, FontTextView label,
      LinearLayout lineSingleContainer, FontTextView value) {
    this.rootView = rootView;
    this.detailIconView = detailIconView;
    this.label = label;
    this.lineSingleContainer = lineSingleContainer;
    this.value = value;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileDetailMultipleInterestsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only borrows the parent's layout params; the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_detail_multiple_interests_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileDetailMultipleInterestsViewBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress; for example, if label is missing, the break happens with
    // id set to R.id.label and value is never searched.
    missingId: {
      id = R.id.detailIconView;
      ImageView detailIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIconView == null) {
        break missingId;
      }

      id = R.id.label;
      FontTextView label = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      LinearLayout lineSingleContainer = (LinearLayout) rootView;

      id = R.id.value;
      FontTextView value = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ProfileDetailMultipleInterestsViewBinding((LinearLayout) rootView,
          detailIconView, label, lineSingleContainer, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
