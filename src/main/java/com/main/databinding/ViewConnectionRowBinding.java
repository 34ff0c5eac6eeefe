/*
 * Binds a connection row: a RelativeLayout root with a switch, an icon, a title and a Lottie
 * loading spinner. inflate creates the row without attaching it, optionally adds it to parent, and
 * hands it to bind. bind requires all four children, found in the order connectionButton,
 * connectionIcon, connectionTitle, loadingSpinner. It returns null after logging the first one not
 * found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

public final class ViewConnectionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An AppCompat SwitchCompat; the binding only holds the reference and sets no listener.
   */
  @NonNull
  public final SwitchCompat connectionButton;

  @NonNull
  public final ImageView connectionIcon;

  @NonNull
  public final FontTextView connectionTitle;

  /**
   * Animation view from the Lottie library; holding it here neither starts nor stops playback.
   */
  @NonNull
  public final LottieAnimationView loadingSpinner;

  private ViewConnectionRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat connectionButton, @NonNull ImageView connectionIcon,
      @NonNull FontTextView connectionTitle, @NonNull LottieAnimationView loadingSpinner) {
    this.rootView = rootView;
    this.connectionButton = connectionButton;
    this.connectionIcon = connectionIcon;
    this.connectionTitle = connectionTitle;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewConnectionRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated root is kept so the returned binding wraps it even when it is added to parent;
    // inflating with attach set to true would instead return parent.
    View root = inflater.inflate(R.layout.view_connection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewConnectionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connectionButton;
      SwitchCompat connectionButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionButton == null) {
        break missingId;
      }

      id = R.id.connectionIcon;
      ImageView connectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectionIcon == null) {
        break missingId;
      }

      id = R.id.connectionTitle;
      FontTextView connectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionTitle == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LottieAnimationView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ViewConnectionRowBinding((RelativeLayout) rootView, connectionButton,
          connectionIcon, connectionTitle, loadingSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
