/*
 * Gives typed access to the close-type layout's root ConstraintLayout and its deactivate and
 * delete buttons. inflate builds the view tree and hands it to bind, and bind can also be called
 * on a root that already exists. bind looks the two buttons up in a fixed order and calls the
 * private constructor only when both are present.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.components.buttons.CButtonLabel;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_close_account_close_type_fragment.
 */
public final class SettingsCloseAccountCloseTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CButtonLabel deactivateButton;

  @NonNull
  public final CButtonLabel deleteButton;

  private SettingsCloseAccountCloseTypeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CButtonLabel deactivateButton,
      @NonNull CButtonLabel deleteButton) {
    this.rootView = rootView;
    this.deactivateButton = deactivateButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCloseAccountCloseTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCloseAccountCloseTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give root layout params that fit
    // parent; the attaching is done by hand below.
    View root = inflater.inflate(R.layout.settings_close_account_close_type_fragment, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsCloseAccountCloseTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the id just tried. For example, a found
    // deactivateButton but a missing deleteButton leaves id at R.id.deleteButton, and that is the
    // name reported below.
    missingId: {
      id = R.id.deactivateButton;
      CButtonLabel deactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (deactivateButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      CButtonLabel deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new SettingsCloseAccountCloseTypeFragmentBinding((ConstraintLayout) rootView, deactivateButton, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
