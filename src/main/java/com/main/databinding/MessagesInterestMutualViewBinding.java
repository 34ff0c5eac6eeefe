/*
 * Binds the messages_interest_mutual_view layout: a ConstraintLayout root with a badge, a
 * RecyclerView, a row title and a view-all text. inflate builds the tree and hands it to bind, and
 * bind also wraps a tree inflated elsewhere. bind looks up the four children in field order, and
 * the first one absent ends it with a NullPointerException naming that id.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

public final class MessagesInterestMutualViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CBadgeIndicator badge;

  /**
   * No adapter or layout manager is set here; the binding only holds the reference.
   */
  @NonNull
  public final RecyclerView mutualRecyclerView;

  @NonNull
  public final FontTextView rowTitle;

  @NonNull
  public final GradientFontTextView viewAllTextView;

  private MessagesInterestMutualViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CBadgeIndicator badge, @NonNull RecyclerView mutualRecyclerView,
      @NonNull FontTextView rowTitle, @NonNull GradientFontTextView viewAllTextView) {
    this.rootView = rootView;
    this.badge = badge;
    this.mutualRecyclerView = mutualRecyclerView;
    this.rowTitle = rowTitle;
    this.viewAllTextView = viewAllTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesInterestMutualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so layout params come from a non-null parent. It is added to parent
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.messages_interest_mutual_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesInterestMutualViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks from this block to the throw, and id keeps the id of the view that
    // failed.
    missingId: {
      id = R.id.badge;
      CBadgeIndicator badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.mutualRecyclerView;
      // For example, a layout with badge present but no mutualRecyclerView stops here, and
      // row_title and viewAllTextView are never checked.
      RecyclerView mutualRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mutualRecyclerView == null) {
        break missingId;
      }

      id = R.id.row_title;
      FontTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.viewAllTextView;
      GradientFontTextView viewAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTextView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new MessagesInterestMutualViewBinding((ConstraintLayout) rootView, badge,
          mutualRecyclerView, rowTitle, viewAllTextView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
