/*
 * Binds three strength indicator views inside a LinearLayout root. inflate builds the layout and
 * passes the root to bind. bind looks up the good, strong and weak views in that order, and
 * returns null after logging the first one that is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupPasswordStrengthBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Plain View with no cast, so any view type under this ID is accepted. Only absence can fail the
   * lookup.
   */
  public final View good;

  public final View strong;

  public final View weak;

  private SignupPasswordStrengthBinding(LinearLayout rootView, View good,
      View strong, View weak) {
    this.rootView = rootView;
    this.good = good;
    this.strong = strong;
    this.weak = weak;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SignupPasswordStrengthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. The view is added below when
    // attachToParent is true, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.signup_password_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignupPasswordStrengthBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.good;
      View good = ViewBindings.findChildViewById(rootView, id);
      if (good == null) {
        break missingId;
      }

      id = R.id.strong;
      View strong = ViewBindings.findChildViewById(rootView, id);
      if (strong == null) {
        break missingId;
      }

      id = R.id.weak;
      View weak = ViewBindings.findChildViewById(rootView, id);
      if (weak == null) {
        break missingId;
      }

      return new SignupPasswordStrengthBinding((LinearLayout) rootView, good, strong, weak);
    }
    // Example: if strong is absent, good was found, weak is never searched, and R.id.strong's name
    // is logged before null is returned.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
