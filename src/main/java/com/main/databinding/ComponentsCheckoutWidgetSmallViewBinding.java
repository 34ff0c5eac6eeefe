/*
 * Binds the small checkout widget layout: a ConstraintLayout root and four children found by id.
 * inflate creates the layout and delegates to bind. bind looks the children up in a fixed order
 * and returns a holder only when every one is present. A missing child stops the search, its
 * resource name is logged, and bind returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.CountdownTextView;
import com.main.views.RoundedView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentsCheckoutWidgetSmallViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownTextView content;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedView roundedView;

  @NonNull
  public final ConstraintLayout widgetFrame;

  private ComponentsCheckoutWidgetSmallViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownTextView content, @NonNull ImageView imageView,
      @NonNull RoundedView roundedView, @NonNull ConstraintLayout widgetFrame) {
    this.rootView = rootView;
    this.content = content;
    this.imageView = imageView;
    this.roundedView = roundedView;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsCheckoutWidgetSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it keeps the parent's layout params, then it is added only
    // when attachToParent is true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.components_checkout_widget_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsCheckoutWidgetSmallViewBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // missing. For example, if roundedView is absent, content and imageView were found and id
    // equals R.id.roundedView.
    missingId: {
      id = R.id.content;
      CountdownTextView content = (CountdownTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundedView;
      RoundedView roundedView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      // Like the other children, widgetFrame is found under the root, not taken from the root, so
      // the layout must contain a ConstraintLayout with this id below its root.
      id = R.id.widgetFrame;
      ConstraintLayout widgetFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new ComponentsCheckoutWidgetSmallViewBinding((ConstraintLayout) rootView, content,
          imageView, roundedView, widgetFrame);
    }
    // Reached only after a failed lookup. The numeric id becomes its resource name so the log
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
