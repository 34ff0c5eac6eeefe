/*
 * Binds the prefer_checkout_row layout, a ConstraintLayout root around one CheckoutWidgetSmall.
 * inflate builds the tree and calls bind. bind looks up the widget by id and builds the binding
 * only if it is found; otherwise it logs the id's resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.checkoutwidget.CheckoutWidgetSmall;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PreferCheckoutRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckoutWidgetSmall preferCheckoutWidget;

  private PreferCheckoutRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckoutWidgetSmall preferCheckoutWidget) {
    this.rootView = rootView;
    this.preferCheckoutWidget = preferCheckoutWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferCheckoutRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView attaches when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.prefer_checkout_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferCheckoutRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preferCheckoutWidget;
      CheckoutWidgetSmall preferCheckoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (preferCheckoutWidget == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the widget is found, so a wrong root type throws
      // ClassCastException here.
      return new PreferCheckoutRowBinding((ConstraintLayout) rootView, preferCheckoutWidget);
    }
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
