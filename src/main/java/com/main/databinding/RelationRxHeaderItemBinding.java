/*
 * Binds the relation_rx_header_item layout, a FrameLayout root holding one FontTextView, to typed
 * fields. inflate builds it and calls bind, which finds the text view by id and, if it is absent,
 * logs and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class RelationRxHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView relationRxHeaderTextView;

  private RelationRxHeaderItemBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView relationRxHeaderTextView) {
    this.rootView = rootView;
    this.relationRxHeaderTextView = relationRxHeaderTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationRxHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the FrameLayout root; it is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.relation_rx_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationRxHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relationRxHeaderTextView;
      FontTextView relationRxHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (relationRxHeaderTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout throws
      // ClassCastException here rather than returning null.
      return new RelationRxHeaderItemBinding((FrameLayout) rootView, relationRxHeaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
