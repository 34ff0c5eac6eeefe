/*
 * Binds one bottom-sheet menu item layout. inflate builds it and passes the root to bind. bind
 * treats the root as the item container and looks up the icon, title and top border in that order.
 * The new instance holds all four; if any looked-up child is missing, bind logs its resource name
 * and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewSharedBottomSheetMenuItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomSheetMenuItemContainer;

  public final ImageView iconView;

  public final FontTextView menuItemTitle;

  /**
   * Typed as a plain View, so the layout may use any view class under this ID.
   */
  public final View topBorder;

  private ViewSharedBottomSheetMenuItemBinding(ConstraintLayout rootView,
      ConstraintLayout bottomSheetMenuItemContainer, ImageView iconView,
      FontTextView menuItemTitle, View topBorder) {
    this.rootView = rootView;
    this.bottomSheetMenuItemContainer = bottomSheetMenuItemContainer;
    this.iconView = iconView;
    this.menuItemTitle = menuItemTitle;
    this.topBorder = topBorder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSharedBottomSheetMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.view_shared_bottom_sheet_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewSharedBottomSheetMenuItemBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      // The container is the root, so no ID is set or checked for it.
      ConstraintLayout bottomSheetMenuItemContainer = (ConstraintLayout) rootView;

      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.menuItemTitle;
      FontTextView menuItemTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      id = R.id.topBorder;
      // No cast is applied, so only a missing view breaks here; its type is never checked.
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      return new ViewSharedBottomSheetMenuItemBinding((ConstraintLayout) rootView, bottomSheetMenuItemContainer, iconView, menuItemTitle, topBorder);
    }
    // For example, with the title missing, id is R.id.menuItemTitle and the top border is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
