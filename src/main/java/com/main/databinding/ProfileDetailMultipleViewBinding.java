/*
 * Maps the multiple detail row layout to an icon and a value text view held under a LinearLayout
 * root, which lineSingleContainer also refers to. inflate builds the row and calls bind, which
 * finds detailIconView and then value by id. If either is absent, its resource name is logged and
 * null is returned in place of a binding.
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

public final class ProfileDetailMultipleViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView detailIconView;

  public final LinearLayout lineSingleContainer;

  public final FontTextView value;

  private ProfileDetailMultipleViewBinding(LinearLayout rootView,
      ImageView detailIconView, LinearLayout lineSingleContainer,
      FontTextView value) {
    this.rootView = rootView;
    this.detailIconView = detailIconView;
    this.lineSingleContainer = lineSingleContainer;
    this.value = value;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileDetailMultipleViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; it receives the view through
    // addView solely when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.profile_detail_multiple_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileDetailMultipleViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.detailIconView;
      ImageView detailIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIconView == null) {
        break missingId;
      }

      // No lookup is needed: the root itself is this container, and the cast throws if the layout
      // root is not a LinearLayout.
      LinearLayout lineSingleContainer = (LinearLayout) rootView;

      id = R.id.value;
      FontTextView value = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ProfileDetailMultipleViewBinding((LinearLayout) rootView, detailIconView,
          lineSingleContainer, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
