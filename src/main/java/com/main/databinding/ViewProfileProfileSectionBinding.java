/*
 * Binds the profile-section layout, whose FrameLayout root holds one required RecyclerView.
 * inflate builds the tree and passes it to bind. bind returns a new instance, or logs the missing
 * ID's resource name and returns null if the list view is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.main.R;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewProfileProfileSectionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView profileRecyclerView;

  private ViewProfileProfileSectionBinding(FrameLayout rootView,
      RecyclerView profileRecyclerView) {
    this.rootView = rootView;
    this.profileRecyclerView = profileRecyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewProfileProfileSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens afterwards and only when
    // asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_profile_profile_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewProfileProfileSectionBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.profileRecyclerView;
      RecyclerView profileRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws a ClassCastException
      // even when the child was found.
      return new ViewProfileProfileSectionBinding((FrameLayout) rootView, profileRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
