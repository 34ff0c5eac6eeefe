/*
 * Binds a FrameLayout root holding an empty view and a list view. There is no inflate method, so
 * callers must already have the tree and pass its root to bind. bind requires faqEmptyView and
 * list among the children and throws a NullPointerException naming the first missing id.
 * detailItemsContainer is the root itself.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.custom.FocusFinderFreeListView;

public final class SharedFragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView, not a child.
   */
  @NonNull
  public final FrameLayout detailItemsContainer;

  @NonNull
  public final CEmptyView faqEmptyView;

  @NonNull
  public final FocusFinderFreeListView list;

  private SharedFragmentListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailItemsContainer, @NonNull CEmptyView faqEmptyView,
      @NonNull FocusFinderFreeListView list) {
    this.rootView = rootView;
    this.detailItemsContainer = detailItemsContainer;
    this.faqEmptyView = faqEmptyView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedFragmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before either child is checked.
      FrameLayout detailItemsContainer = (FrameLayout) rootView;

      id = R.id.faqEmptyView;
      CEmptyView faqEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (faqEmptyView == null) {
        break missingId;
      }

      id = R.id.list;
      FocusFinderFreeListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when both lookups return non-null views.
      return new SharedFragmentListBinding((FrameLayout) rootView, detailItemsContainer,
          faqEmptyView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
