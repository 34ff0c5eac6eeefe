/*
 * Binds the relations edit page bar layout: a ConstraintLayout root holding a read-all text view
 * and two border frames. inflate builds the tree and defers to bind. bind reuses the root as
 * editBarFrame and looks up the other three children in order. If one is missing, it logs that
 * child's resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewRelationsEditPageBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  public final ConstraintLayout editBarFrame;

  public final FontTextView editReadAll;

  public final FrameLayout editToolbarBorderBottom;

  public final FrameLayout editToolbarBorderTop;

  private ViewRelationsEditPageBarBinding(ConstraintLayout rootView,
      ConstraintLayout editBarFrame, FontTextView editReadAll,
      FrameLayout editToolbarBorderBottom, FrameLayout editToolbarBorderTop) {
    this.rootView = rootView;
    this.editBarFrame = editBarFrame;
    this.editReadAll = editReadAll;
    this.editToolbarBorderBottom = editToolbarBorderBottom;
    this.editToolbarBorderTop = editToolbarBorderTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewRelationsEditPageBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView runs afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_relations_edit_page_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewRelationsEditPageBarBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      // The frame is the root itself, so this step sets no id and can never take the break.
      ConstraintLayout editBarFrame = (ConstraintLayout) rootView;

      id = R.id.editReadAll;
      FontTextView editReadAll = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (editReadAll == null) {
        break missingId;
      }

      id = R.id.editToolbarBorderBottom;
      FrameLayout editToolbarBorderBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (editToolbarBorderBottom == null) {
        break missingId;
      }

      id = R.id.editToolbarBorderTop;
      FrameLayout editToolbarBorderTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (editToolbarBorderTop == null) {
        break missingId;
      }

      // Both the root and editBarFrame come from the same view, so a root that is not a
      // ConstraintLayout has already thrown above.
      return new ViewRelationsEditPageBarBinding((ConstraintLayout) rootView, editBarFrame, editReadAll, editToolbarBorderBottom, editToolbarBorderTop);
    }
    // id is the ID of the latest lookup, e.g. R.id.editToolbarBorderTop when only the top border
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
