/*
 * Binds the header row of a debug menu: a ConstraintLayout root holding a text label and an expand
 * chevron. inflate builds the view tree from its layout and hands it to bind, which resolves the
 * children by id. bind returns a binding or, when a child is missing, logs its resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugMenuHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout debugMenuHeaderFrame;

  @NonNull
  public final TextView devHeaderTxt;

  @NonNull
  public final ImageView expandChevron;

  private DebugMenuHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout debugMenuHeaderFrame, @NonNull TextView devHeaderTxt,
      @NonNull ImageView expandChevron) {
    this.rootView = rootView;
    this.debugMenuHeaderFrame = debugMenuHeaderFrame;
    this.devHeaderTxt = devHeaderTxt;
    this.expandChevron = expandChevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DebugMenuHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand afterwards, so attachToParent true
    // needs a non-null parent or addView throws. The parent is still passed so the inflater can
    // take layout params from it.
    View root = inflater.inflate(R.layout.debug_menu_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugMenuHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // The frame is the root view itself, so it is taken by casting rootView rather than searched
      // for among its children; debugMenuHeaderFrame and getRoot() return the same object.
      ConstraintLayout debugMenuHeaderFrame = (ConstraintLayout) rootView;

      id = R.id.devHeaderTxt;
      TextView devHeaderTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (devHeaderTxt == null) {
        break missingId;
      }

      id = R.id.expandChevron;
      ImageView expandChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandChevron == null) {
        break missingId;
      }

      return new DebugMenuHeaderViewBinding((ConstraintLayout) rootView, debugMenuHeaderFrame,
          devHeaderTxt, expandChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
