/*
 * Binds the overlay-portrait layout. inflate builds it from the layout resource, and bind wraps
 * the root and its one required child, the round portrait view. The root doubles as the outer
 * field, so only the portrait is looked up; when it is missing, bind logs its resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.main.R;
import com.main.lib.imagepicker.views.SquareFrameLayout;
import com.main.views.portrait.RoundPortraitView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewOverlayPortraitBinding implements ViewBinding {
  private final SquareFrameLayout rootView;

  public final SquareFrameLayout outer;

  public final RoundPortraitView portrait;

  private ViewOverlayPortraitBinding(SquareFrameLayout rootView,
      SquareFrameLayout outer, RoundPortraitView portrait) {
    this.rootView = rootView;
    this.outer = outer;
    this.portrait = portrait;
  }

  @Override
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  public static ViewOverlayPortraitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_overlay_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOverlayPortraitBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      // The root is the outer view itself, so this step needs no lookup or null check. A root of
      // any other type throws a ClassCastException here.
      SquareFrameLayout outer = (SquareFrameLayout) rootView;

      id = R.id.portrait;
      RoundPortraitView portrait = (RoundPortraitView) ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      return new ViewOverlayPortraitBinding((SquareFrameLayout) rootView, outer, portrait);
    }
    // Reached only when the portrait lookup breaks out, so id is R.id.portrait here.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
