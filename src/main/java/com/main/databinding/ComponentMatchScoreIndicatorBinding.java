/*
 * Binds the component_match_score_indicator layout, an icon and a circular progress view under a
 * FrameLayout root, to typed fields. inflate builds the layout and hands the root to bind. bind
 * looks up icon, takes the root itself as matchScoreIndicatorContainer, then looks up progress. It
 * returns a binding when both children exist, and otherwise logs the first missing id and returns
 * null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.indicators.matchscore.CMatchCircleProgress;
import com.main.custom.GradientImageView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentMatchScoreIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GradientImageView icon;

  /**
   * The root view itself, assigned in bind, so it is the same object returned by getRoot.
   */
  @NonNull
  public final FrameLayout matchScoreIndicatorContainer;

  @NonNull
  public final CMatchCircleProgress progress;

  private ComponentMatchScoreIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull GradientImageView icon, @NonNull FrameLayout matchScoreIndicatorContainer,
      @NonNull CMatchCircleProgress progress) {
    this.rootView = rootView;
    this.icon = icon;
    this.matchScoreIndicatorContainer = matchScoreIndicatorContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ComponentMatchScoreIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_match_score_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ComponentMatchScoreIndicatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If icon is missing, the block exits before progress is searched and the log names icon's id.
    missingId: {
      id = R.id.icon;
      GradientImageView icon = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Assigned from the root between the two lookups; it has no null check because the root is
      // never null here.
      FrameLayout matchScoreIndicatorContainer = (FrameLayout) rootView;

      id = R.id.progress;
      CMatchCircleProgress progress = (CMatchCircleProgress) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another class fails here with
      // ClassCastException rather than returning null.
      return new ComponentMatchScoreIndicatorBinding((FrameLayout) rootView, icon,
          matchScoreIndicatorContainer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
