/*
 * Binds a header row whose ConstraintLayout root holds a title and a content text view. inflate
 * builds the row and passes the root to bind. bind finds both text views by ID, or logs the
 * missing one and returns null. The root is reachable only through getRoot.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferHeaderRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView progressRowContent;

  @NonNull
  public final FontTextView progressRowTitle;

  private PreferHeaderRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView progressRowContent, @NonNull FontTextView progressRowTitle) {
    this.rootView = rootView;
    this.progressRowContent = progressRowContent;
    this.progressRowTitle = progressRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row as the returned root, and addView attaches it on
    // request. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.prefer_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferHeaderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Content is checked before title, so with both missing only progressRowContent is reported.
      id = R.id.progressRowContent;
      FontTextView progressRowContent = ViewBindings.findChildViewById(rootView, id);
      if (progressRowContent == null) {
        break missingId;
      }

      id = R.id.progressRowTitle;
      FontTextView progressRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressRowTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once both text views exist. A root of another
      // type throws ClassCastException rather than returning null.
      return new PreferHeaderRowBinding((ConstraintLayout) rootView, progressRowContent, progressRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
