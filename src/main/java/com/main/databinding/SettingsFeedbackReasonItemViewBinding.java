/*
 * Binds one feedback-reason row. inflate builds the row from its layout and passes the root to
 * bind. bind looks up the one required child and pairs it with the root, and returns null after
 * logging if that child is absent. The container field is the root itself.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.dialogs.dialog.views.DialogActionListItem;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFeedbackReasonItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind gets it by casting the root, not by a lookup, so it can never be
   * the missing view.
   */
  public final ConstraintLayout itemContainer;

  public final DialogActionListItem itemTextView;

  private SettingsFeedbackReasonItemViewBinding(ConstraintLayout rootView,
      ConstraintLayout itemContainer, DialogActionListItem itemTextView) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.itemTextView = itemTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingsFeedbackReasonItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params. Attaching
    // happens below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.settings_feedback_reason_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsFeedbackReasonItemViewBinding bind(View rootView) {
    int id;
    missingId: {
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.itemTextView;
      DialogActionListItem itemTextView = (DialogActionListItem) ViewBindings.findChildViewById(rootView, id);
      // On a miss, id still holds R.id.itemTextView, so the log after the block names this view
      // before null is returned.
      if (itemTextView == null) {
        break missingId;
      }

      return new SettingsFeedbackReasonItemViewBinding((ConstraintLayout) rootView, itemContainer,
          itemTextView);
    }
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
