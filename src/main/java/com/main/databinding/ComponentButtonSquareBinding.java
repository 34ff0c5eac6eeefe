/*
 * Wraps the component_button_square layout in a typed holder. inflate builds the view tree, may
 * attach it to a parent, and passes the root to bind. bind finds the one required child by id and
 * returns a binding, or logs and returns null if that child is missing.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.GradientImageView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentButtonSquareBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  public final ConstraintLayout buttonBackground;

  public final GradientImageView buttonView;

  private ComponentButtonSquareBinding(ConstraintLayout rootView,
      ConstraintLayout buttonBackground, GradientImageView buttonView) {
    this.rootView = rootView;
    this.buttonBackground = buttonBackground;
    this.buttonView = buttonView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentButtonSquareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than parent, while parent
    // still supplies its layout params. addView then attaches the root only when the caller asks.
    View root = inflater.inflate(R.layout.component_button_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentButtonSquareBinding bind(View rootView) {
    ConstraintLayout buttonBackground = (ConstraintLayout) rootView;
    int id = R.id.buttonView;
    // ViewBindings.findChildViewById searches the root's children and their descendants, so the
    // button must sit below the root, not be the root.
    GradientImageView buttonView = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
    if (buttonView == null) {
      // A missing child makes both bind and inflate return null after logging the id's full
      // resource name, so callers must check for null.
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      return new ComponentButtonSquareBinding((ConstraintLayout) rootView, buttonBackground,
          buttonView);
    }
    return null;
  }
}
