/*
 * Binds one FAQ list item, whose LinearLayout root holds a single title text. inflate builds it
 * detached, attaches it on request and calls bind. bind takes the container from the root and
 * returns null after logging when title is missing.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewFaqListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FontTextView title;

  private ViewFaqListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_faq_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFaqListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned. id is still definitely assigned on the failure path,
      // because the only break follows the title assignment.
      final LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // title is the sole lookup, so a failed bind always reports R.id.title.
      return new ViewFaqListItemBinding((LinearLayout) rootView, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
