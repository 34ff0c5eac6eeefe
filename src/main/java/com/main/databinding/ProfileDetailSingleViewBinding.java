/*
 * Binds the single detail row layout: a LinearLayout root, also held as lineSingleContainer,
 * containing an icon and a value text view. inflate creates the row and passes it to bind, which
 * resolves detailIconView before value. A missing child makes bind log that child's resource name
 * and return null, so a null result means the layout lacks one of the two views.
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

public final class ProfileDetailSingleViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView detailIconView;

  public final LinearLayout lineSingleContainer;

  public final FontTextView value;

  private ProfileDetailSingleViewBinding(LinearLayout rootView,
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

  public static ProfileDetailSingleViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but does not attach; attachment is a separate
    // addView, done only when requested.
    View root = inflater.inflate(R.layout.profile_detail_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileDetailSingleViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.detailIconView;
      ImageView detailIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIconView == null) {
        break missingId;
      }

      LinearLayout lineSingleContainer = (LinearLayout) rootView;

      // id is overwritten before each lookup so the error path below reports whichever view was
      // missing, here value if the icon was found.
      id = R.id.value;
      FontTextView value = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ProfileDetailSingleViewBinding((LinearLayout) rootView, detailIconView,
          lineSingleContainer, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
