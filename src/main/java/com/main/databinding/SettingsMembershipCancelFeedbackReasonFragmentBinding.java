/*
 * Binds the cancel-reason screen to an already inflated root. bind looks up the list, the
 * guideline, the commit button and the toolbar in that order, and takes the root field by casting
 * the root view. The first absent child stops the work, is logged by its resource name, and makes
 * bind return null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsMembershipCancelFeedbackReasonFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ListView actionListView;

  public final Guideline gradientGuideLine;

  public final CButtonLabel reasonCommitButton;

  /**
   * Same object as rootView and as getRoot(), so both references point at one layout.
   */
  public final ConstraintLayout root;

  public final AppToolbar toolbar;

  private SettingsMembershipCancelFeedbackReasonFragmentBinding(ConstraintLayout rootView,
      ListView actionListView, Guideline gradientGuideLine,
      CButtonLabel reasonCommitButton, ConstraintLayout root,
      AppToolbar toolbar) {
    this.rootView = rootView;
    this.actionListView = actionListView;
    this.gradientGuideLine = gradientGuideLine;
    this.reasonCommitButton = reasonCommitButton;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingsMembershipCancelFeedbackReasonFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionListView;
      ListView actionListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (actionListView == null) {
        break missingId;
      }

      id = R.id.gradientGuideLine;
      Guideline gradientGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gradientGuideLine == null) {
        break missingId;
      }

      id = R.id.reasonCommitButton;
      CButtonLabel reasonCommitButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (reasonCommitButton == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step cannot break out of the block. Its
      // position between the other lookups has no effect on the result.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsMembershipCancelFeedbackReasonFragmentBinding((ConstraintLayout) rootView,
          actionListView, gradientGuideLine, reasonCommitButton, root, toolbar);
    }
    // Example: with only the toolbar missing, the three earlier lookups succeed, id is
    // R.id.toolbar, and that name is logged before null is returned.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
