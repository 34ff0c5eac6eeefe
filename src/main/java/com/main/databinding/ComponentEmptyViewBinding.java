/*
 * Gives typed access to the views of the component_empty_view layout. Its ConstraintLayout root
 * holds a button, text views, an image, a LottieAnimationView and a LinearLayout content group.
 * inflate builds the layout and delegates to bind. bind resolves six children by id and returns
 * null after logging if any is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.CountdownTextView;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ComponentEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CButtonLabel button;

  @NonNull
  public final FontTextView content;

  /**
   * This LinearLayout is a real child found by id, unlike the root-cast fields in the other
   * bindings here, so a layout without it makes bind return null.
   */
  @NonNull
  public final LinearLayout emptyViewContent;

  @NonNull
  public final LottieAnimationView emptyViewLoadingSpinner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CountdownTextView titleView;

  private ComponentEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CButtonLabel button, @NonNull FontTextView content,
      @NonNull LinearLayout emptyViewContent,
      @NonNull LottieAnimationView emptyViewLoadingSpinner, @NonNull ImageView image,
      @NonNull CountdownTextView titleView) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.emptyViewContent = emptyViewContent;
    this.emptyViewLoadingSpinner = emptyViewLoadingSpinner;
    this.image = image;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.component_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Returns null and logs the missing id when a required child view is absent.
  public static ComponentEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed. The first absent child ends the block and leaves id set to
    // that child, so later children are not checked.
    missingId: {
      id = R.id.button;
      CButtonLabel button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      FontTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyViewContent;
      LinearLayout emptyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.emptyViewLoadingSpinner;
      LottieAnimationView emptyViewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleView;
      CountdownTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. All six
      // children are non-null at this point.
      return new ComponentEmptyViewBinding((ConstraintLayout) rootView, button, content, emptyViewContent, emptyViewLoadingSpinner, image, titleView);
    }
    // Example: with button and content present but emptyViewContent absent, id holds
    // R.id.emptyViewContent, and its full resource name is appended to the log prefix.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers must check for null, because no exception reports the missing view.
    return null;
  }
}
