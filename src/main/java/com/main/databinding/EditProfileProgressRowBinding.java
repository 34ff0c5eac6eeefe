/*
 * Binds the two text views of the edit_profile_progress_row layout, a content view and a title
 * view, to typed fields. inflate creates the tree from that layout with attachToRoot false,
 * optionally adds it to parent, and passes it to bind. bind looks up progressRowContent and then
 * progressRowTitle, and builds the binding only when both are present. Otherwise it logs the
 * missing id and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileProgressRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FontTextView progressRowContent;

  public final FontTextView progressRowTitle;

  private EditProfileProgressRowBinding(ConstraintLayout rootView, FontTextView progressRowContent,
      FontTextView progressRowTitle) {
    this.rootView = rootView;
    this.progressRowContent = progressRowContent;
    this.progressRowTitle = progressRowTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EditProfileProgressRowBinding bind(View rootView) {
    int id;
    missingId: {
      // Content is looked up before title, so if both are absent the logged id is
      // progressRowContent.
      id = R.id.progressRowContent;
      FontTextView progressRowContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressRowContent != null) {
        id = R.id.progressRowTitle;
        FontTextView progressRowTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (progressRowTitle != null) {
          return new EditProfileProgressRowBinding((ConstraintLayout) rootView, progressRowContent,
              progressRowTitle);
        }
      }
    }
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    return null;
  }

  public static EditProfileProgressRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only provides layout parameters here; it is attached below only on
    // request.
    View view = inflater.inflate(R.layout.edit_profile_progress_row, parent, false);

    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
