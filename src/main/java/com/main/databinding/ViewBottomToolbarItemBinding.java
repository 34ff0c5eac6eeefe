/*
 * Binds one bottom-toolbar item: a ConstraintLayout root holding a badge counter, a gradient icon,
 * a spacer and a gradient title. inflate builds it detached, adds it to parent on request and
 * passes it to bind. bind resolves badge, icon, marginSpacer and title and takes container from
 * the root itself. It logs and returns null on the first missing view.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewBottomToolbarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CBadgeIndicator badge;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final GradientImageView icon;

  /**
   * A plain Space view, but still required: a layout without marginSpacer makes bind fail.
   */
  @NonNull
  public final Space marginSpacer;

  @NonNull
  public final GradientFontTextView title;

  private ViewBottomToolbarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CBadgeIndicator badge, @NonNull ConstraintLayout container,
      @NonNull GradientImageView icon, @NonNull Space marginSpacer,
      @NonNull GradientFontTextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.icon = icon;
    this.marginSpacer = marginSpacer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewBottomToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBottomToolbarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      CBadgeIndicator badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Sits between the badge and icon lookups but is not itself a lookup, so it never sets id
      // and never breaks. The cast fails only if the root is not a ConstraintLayout.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      GradientImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.marginSpacer;
      Space marginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.title;
      GradientFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewBottomToolbarItemBinding((ConstraintLayout) rootView, badge, container, icon,
          marginSpacer, title);
    }
    // Example: with badge and icon present but marginSpacer absent, id is R.id.marginSpacer here
    // and title stays unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
