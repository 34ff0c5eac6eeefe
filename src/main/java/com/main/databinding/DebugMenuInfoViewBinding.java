/*
 * Binds an info row of a debug menu: a ConstraintLayout root with a headline and a content text
 * view. inflate creates the row and defers to bind. A missing child makes both methods return null
 * after logging, so callers must null-check before using the fields.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugMenuInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout debugMenuInfoFrame;

  @NonNull
  public final TextView devInfoContentTxt;

  @NonNull
  public final TextView devInfoHeadlineTxt;

  private DebugMenuInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout debugMenuInfoFrame, @NonNull TextView devInfoContentTxt,
      @NonNull TextView devInfoHeadlineTxt) {
    this.rootView = rootView;
    this.debugMenuInfoFrame = debugMenuInfoFrame;
    this.devInfoContentTxt = devInfoContentTxt;
    this.devInfoHeadlineTxt = devInfoHeadlineTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DebugMenuInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater size the root from it without adding
    // it twice.
    View root = inflater.inflate(R.layout.debug_menu_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugMenuInfoViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if devInfoContentTxt
    // is found but devInfoHeadlineTxt is not, id still holds R.id.devInfoHeadlineTxt at the break
    // and that name is logged.
    missingId: {
      // The frame is the root itself, so this cast runs before any lookup and throws
      // ClassCastException for a root of another type.
      ConstraintLayout debugMenuInfoFrame = (ConstraintLayout) rootView;

      id = R.id.devInfoContentTxt;
      TextView devInfoContentTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (devInfoContentTxt == null) {
        break missingId;
      }

      id = R.id.devInfoHeadlineTxt;
      TextView devInfoHeadlineTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (devInfoHeadlineTxt == null) {
        break missingId;
      }

      return new DebugMenuInfoViewBinding((ConstraintLayout) rootView, debugMenuInfoFrame,
          devInfoContentTxt, devInfoHeadlineTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
