/*
 * Binds the views of the feed_component_profile_interest_view layout, a LinearLayout root holding
 * an icon and a text value, into final fields. inflate builds the view tree and hands it to bind.
 * bind looks up each child by ID and stops at the first one missing, logging its resource name and
 * returning null. Otherwise it returns a binding whose fields stay fixed for its lifetime.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedComponentProfileInterestViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView detailIconView;

  @NonNull
  public final FontTextView detailValue;

  @NonNull
  public final LinearLayout lineSingleContainer;

  private FeedComponentProfileInterestViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView detailIconView, @NonNull FontTextView detailValue,
      @NonNull LinearLayout lineSingleContainer) {
    this.rootView = rootView;
    this.detailIconView = detailIconView;
    this.detailValue = detailValue;
    this.lineSingleContainer = lineSingleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedComponentProfileInterestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, while parent
    // still supplies layout params. Attaching is then done by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.feed_component_profile_interest_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedComponentProfileInterestViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.detailIconView;
      ImageView detailIconView = ViewBindings.findChildViewById(rootView, id);
      if (detailIconView == null) {
        break missingId;
      }

      id = R.id.detailValue;
      FontTextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      // This is not a lookup: it is the root itself, so lineSingleContainer and rootView are the
      // same object, and a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout lineSingleContainer = (LinearLayout) rootView;

      return new FeedComponentProfileInterestViewBinding((LinearLayout) rootView, detailIconView,
          detailValue, lineSingleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
