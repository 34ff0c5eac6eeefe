/*
 * Binds the signup single-choice layout. bind looks up the list and the title under an existing
 * FrameLayout root and keeps them in final fields; if either is missing, it logs the first missing
 * id and returns null. This class has no inflate method, so callers must inflate the layout
 * themselves and pass its root in.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.main.R;
import com.main.custom.FocusFinderFreeListView;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class SignupSingleChoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FocusFinderFreeListView list;

  @NonNull
  public final FontTextView title;

  private SignupSingleChoiceFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FocusFinderFreeListView list, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SignupSingleChoiceFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.list;
      FocusFinderFreeListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignupSingleChoiceFragmentBinding((FrameLayout) rootView, list, title);
    }
    // Reached only through a break; for example, a missing title gives the resource name of
    // R.id.title here.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
