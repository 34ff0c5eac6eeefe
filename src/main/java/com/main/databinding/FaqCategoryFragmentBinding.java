/*
 * Binds an already inflated ConstraintLayout tree: its root, an empty-state view, a list and a
 * toolbar. There is no inflate method, only bind. The root itself doubles as detailItemsContainer,
 * and the other three views are looked up by id in order. Any failed lookup jumps out of the
 * labelled block, so the missing id is logged and null is returned.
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

public final class FaqCategoryFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout detailItemsContainer;

  public final CEmptyView faqEmptyView;

  public final FocusFinderFreeListView list;

  public final AppToolbar toolbar;

  private FaqCategoryFragmentBinding(ConstraintLayout rootView,
      ConstraintLayout detailItemsContainer, CEmptyView faqEmptyView,
      FocusFinderFreeListView list, AppToolbar toolbar) {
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

  public static FaqCategoryFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // detailItemsContainer is the root cast, not a lookup, because findChildViewById only
      // searches below the root. A root of another type throws ClassCastException here, before any
      // id is checked.
      ConstraintLayout detailItemsContainer = (ConstraintLayout) rootView;

      id = R.id.faqEmptyView;
      CEmptyView faqEmptyView = (CEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (faqEmptyView == null) {
        // break missingId skips straight to the log, with id still naming faqEmptyView.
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

      return new FaqCategoryFragmentBinding((ConstraintLayout) rootView, detailItemsContainer,
          faqEmptyView, list, toolbar);
    }
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    return null;
  }
}
