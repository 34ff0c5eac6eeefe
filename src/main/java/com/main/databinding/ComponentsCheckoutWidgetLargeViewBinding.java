/*
 * Binds the large checkout widget layout: a ConstraintLayout root plus nine child views that it
 * reaches by id. inflate inflates the layout and passes the root to bind. bind performs the nine
 * lookups in a fixed order and constructs the holder only when all succeed. The first lookup that
 * returns null ends the search, logs that view's resource name and makes bind return null. Unlike
 * the overlay bindings, widgetFrame is a separate child found by id, not the root itself.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.CountdownTextView;
import com.main.custom.textviews.FontTextView;
import com.main.views.RoundedView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentsCheckoutWidgetLargeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final FontTextView content;

  @NonNull
  public final CountdownTextView countdownView;

  @NonNull
  public final CButtonLabel ctaButton;

  @NonNull
  public final FontTextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedView roundedView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final ConstraintLayout widgetFrame;

  private ComponentsCheckoutWidgetLargeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull FontTextView content,
      @NonNull CountdownTextView countdownView, @NonNull CButtonLabel ctaButton,
      @NonNull FontTextView headline, @NonNull ImageView image, @NonNull RoundedView roundedView,
      @NonNull LinearLayout textContainer, @NonNull ConstraintLayout widgetFrame) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.content = content;
    this.countdownView = countdownView;
    this.ctaButton = ctaButton;
    this.headline = headline;
    this.image = image;
    this.roundedView = roundedView;
    this.textContainer = textContainer;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsCheckoutWidgetLargeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the parent provides layout params without the inflater attaching
    // the view. The optional addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.components_checkout_widget_large_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsCheckoutWidgetLargeViewBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. For instance, if headline is absent, actionContainer,
    // content, countdownView and ctaButton are found, then id holds R.id.headline when control
    // breaks to the log.
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.content;
      FontTextView content = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countdownView;
      CountdownTextView countdownView = (CountdownTextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      CButtonLabel ctaButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.headline;
      FontTextView headline = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.roundedView;
      RoundedView roundedView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // widgetFrame is searched for under the root like the other children, so it must be a
      // separate ConstraintLayout inside the root rather than the root itself.
      id = R.id.widgetFrame;
      ConstraintLayout widgetFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type throws ClassCastException at this point.
      return new ComponentsCheckoutWidgetLargeViewBinding((ConstraintLayout) rootView,
          actionContainer, content, countdownView, ctaButton, headline, image, roundedView,
          textContainer, widgetFrame);
    }
    // This code is reached only by a break, with id set to the failed lookup. getResourceName
    // converts it to a readable name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
