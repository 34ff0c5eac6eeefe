/*
 * Binds the component_pager_indicator_bullet layout, which holds one looping indicator view under
 * a FrameLayout root. inflate creates the layout, optionally adds it to parent, and calls bind.
 * bind looks up the indicator by id and returns a binding, or logs the missing id and returns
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
import com.main.components.indicators.pager.views.CPagerIndicatorLoopingView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentPagerIndicatorBulletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CPagerIndicatorLoopingView indicator;

  private ComponentPagerIndicatorBulletBinding(@NonNull FrameLayout rootView,
      @NonNull CPagerIndicatorLoopingView indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ComponentPagerIndicatorBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.component_pager_indicator_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ComponentPagerIndicatorBulletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With a single lookup, the only way to break out is a missing indicator, so that is the only
    // name the log can show.
    missingId: {
      id = R.id.indicator;
      CPagerIndicatorLoopingView indicator = (CPagerIndicatorLoopingView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class throws here instead of returning null.
      return new ComponentPagerIndicatorBulletBinding((FrameLayout) rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
