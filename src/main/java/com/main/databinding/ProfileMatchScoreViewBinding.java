/*
 * Wraps the match score layout, whose only view is a ComposeView root exposed both as getRoot()
 * and as composeContentView. inflate builds it and calls bind, which has no children to look up.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ProfileMatchScoreViewBinding implements ViewBinding {
  private final ComposeView rootView;

  public final ComposeView composeContentView;

  private ProfileMatchScoreViewBinding(ComposeView rootView,
      ComposeView composeContentView) {
    this.rootView = rootView;
    this.composeContentView = composeContentView;
  }

  @Override
  public ComposeView getRoot() {
    return rootView;
  }

  public static ProfileMatchScoreViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here; it gets the view only through the addView below.
    View root = inflater.inflate(R.layout.profile_match_score_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileMatchScoreViewBinding bind(View rootView) {
    // With no child ids to check, a null root is the only failure bind tests for; it logs and
    // returns null.
    if (rootView == null) {
      LogUtil.error("rootView");
      return null;
    }

    ComposeView composeContentView = (ComposeView) rootView;
    return new ProfileMatchScoreViewBinding((ComposeView) rootView, composeContentView);
  }
}
