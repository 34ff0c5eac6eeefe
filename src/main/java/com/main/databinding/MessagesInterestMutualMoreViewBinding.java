/*
 * Binds the messages_interest_mutual_more_view layout, a FrameLayout holding an error text and a
 * loading indicator. inflate builds the tree and hands it to bind, and bind also accepts an
 * existing tree. Both children are required, and the first missing one ends bind with a
 * NullPointerException naming its id.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.indicators.CHasMoreView;
import com.main.custom.textviews.FontTextView;

public final class MessagesInterestMutualMoreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontTextView relationsRowLoadingErrorText;

  @NonNull
  public final CHasMoreView relationsRowLoadingSpinner;

  private MessagesInterestMutualMoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull FontTextView relationsRowLoadingErrorText,
      @NonNull CHasMoreView relationsRowLoadingSpinner) {
    this.rootView = rootView;
    this.relationsRowLoadingErrorText = relationsRowLoadingErrorText;
    this.relationsRowLoadingSpinner = relationsRowLoadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesInterestMutualMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so a non-null parent's layout params apply. Attaching is
    // done by hand only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.messages_interest_mutual_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesInterestMutualMoreViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and lands on the throw, with id set to the
    // lookup that failed.
    missingId: {
      // The error text is checked first, so if both children are absent the message names
      // relationsRowLoadingErrorText.
      id = R.id.relationsRowLoadingErrorText;
      FontTextView relationsRowLoadingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (relationsRowLoadingErrorText == null) {
        break missingId;
      }

      id = R.id.relationsRowLoadingSpinner;
      CHasMoreView relationsRowLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relationsRowLoadingSpinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new MessagesInterestMutualMoreViewBinding((FrameLayout) rootView,
          relationsRowLoadingErrorText, relationsRowLoadingSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
