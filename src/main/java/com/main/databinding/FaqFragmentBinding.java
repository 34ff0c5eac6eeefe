/*
 * Builds a binding over an already inflated ConstraintLayout tree. It exposes the root twice,
 * through getRoot and as detailItemsContainer, plus an empty-state view, a list and a toolbar.
 * bind resolves faqEmptyView, list and toolbar in that order. The first one not found ends the
 * labelled block, its resource name is logged and null is returned, so the constructor only ever
 * receives non-null views.
 */
package com.main.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.custom.FocusFinderFreeListView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FaqFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout detailItemsContainer;

  public final CEmptyView faqEmptyView;

  public final FocusFinderFreeListView list;

  public final AppToolbar toolbar;

  private FaqFragmentBinding(ConstraintLayout rootView, ConstraintLayout detailItemsContainer,
      CEmptyView faqEmptyView, FocusFinderFreeListView list, AppToolbar toolbar) {
    this.rootView = rootView;
    this.detailItemsContainer = detailItemsContainer;
    this.faqEmptyView = faqEmptyView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FaqFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // Same object as rootView; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout detailItemsContainer = (ConstraintLayout) rootView;

      id = R.id.faqEmptyView;
      CEmptyView faqEmptyView = (CEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (faqEmptyView == null) {
        break missingId;
      }

      id = R.id.list;
      FocusFinderFreeListView list = (FocusFinderFreeListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three lookups succeeded, so every field of the binding is non-null.
      return new FaqFragmentBinding((ConstraintLayout) rootView, detailItemsContainer, faqEmptyView,
          list, toolbar);
    }
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    return null;
  }
}
