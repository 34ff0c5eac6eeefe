/*
 * Wraps the bottom menu layout, a FrameLayout whose five MainBottomToolbarItem children and top
 * divider are exposed as final fields. Both inflate and a direct call end in bind, which finds
 * every child by ID and builds the object only when all are present. Otherwise it logs the missing
 * resource name and returns null rather than throwing, so callers must check the result.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.activities.main.views.MainBottomToolbarItem;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMainBottomMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MainBottomToolbarItem chat;

  @NonNull
  public final MainBottomToolbarItem likes;

  @NonNull
  public final MainBottomToolbarItem match;

  @NonNull
  public final MainBottomToolbarItem menu;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for it.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MainBottomToolbarItem search;

  @NonNull
  public final View topDivider;

  private ViewMainBottomMenuBinding(@NonNull FrameLayout rootView,
      @NonNull MainBottomToolbarItem chat, @NonNull MainBottomToolbarItem likes,
      @NonNull MainBottomToolbarItem match, @NonNull MainBottomToolbarItem menu,
      @NonNull FrameLayout root, @NonNull MainBottomToolbarItem search, @NonNull View topDivider) {
    this.rootView = rootView;
    this.chat = chat;
    this.likes = likes;
    this.match = match;
    this.menu = menu;
    this.root = root;
    this.search = search;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewMainBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first absent
    // view; if likes and menu are both missing, the log names likes.
    missingId: {
      id = R.id.chat;
      MainBottomToolbarItem chat = (MainBottomToolbarItem) ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.likes;
      MainBottomToolbarItem likes = (MainBottomToolbarItem) ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.match;
      MainBottomToolbarItem match = (MainBottomToolbarItem) ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.menu;
      MainBottomToolbarItem menu = (MainBottomToolbarItem) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only below
      // rootView; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.search;
      MainBottomToolbarItem search = (MainBottomToolbarItem) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ViewMainBottomMenuBinding((FrameLayout) rootView, chat, likes, match, menu, root,
          search, topDivider);
    }
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewMainBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind, while parent
    // still supplies layout params; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.view_main_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
