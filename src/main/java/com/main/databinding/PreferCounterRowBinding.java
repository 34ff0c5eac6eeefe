/*
 * Binds a counter row with a ConstraintLayout root, exposing its card container and counter text
 * view. inflate creates the tree and delegates to bind. bind looks up the two children, reuses the
 * root as preferDetailsFrame, and returns null after logging if either child is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferCounterRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final FontTextView counterTextView;

  /**
   * Same instance as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout preferDetailsFrame;

  private PreferCounterRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull FontTextView counterTextView,
      @NonNull ConstraintLayout preferDetailsFrame) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.counterTextView = counterTextView;
    this.preferDetailsFrame = preferDetailsFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferCounterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does when asked.
    // attachToParent set to true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.prefer_counter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferCounterRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card container is checked first. If both children are missing, the log names
      // cardContainer and counterTextView is never searched.
      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.counterTextView;
      FontTextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      ConstraintLayout preferDetailsFrame = ((ConstraintLayout) rootView);

      return new PreferCounterRowBinding((ConstraintLayout) rootView, cardContainer, counterTextView, preferDetailsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
