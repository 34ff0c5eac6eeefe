/*
 * Binds an interval row for a dialog: a LinearLayout root holding an action icon, an interval icon
 * and title and selection text views. inflate creates the tree from prefer_inteval_dialog_view and
 * passes it to bind. bind checks the four children in order and returns the binding, or logs the
 * first missing ID and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferIntevalDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientImageView actionIconView;

  @NonNull
  public final ImageView intervalIconView;

  @NonNull
  public final FontTextView intervalSelectionView;

  @NonNull
  public final FontTextView intervalTitleView;

  /**
   * Alias of rootView: bind stores the cast root here rather than a child found by ID.
   */
  @NonNull
  public final LinearLayout preferIntervalDialogFrame;

  private PreferIntevalDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull GradientImageView actionIconView, @NonNull ImageView intervalIconView,
      @NonNull FontTextView intervalSelectionView, @NonNull FontTextView intervalTitleView,
      @NonNull LinearLayout preferIntervalDialogFrame) {
    this.rootView = rootView;
    this.actionIconView = actionIconView;
    this.intervalIconView = intervalIconView;
    this.intervalSelectionView = intervalSelectionView;
    this.intervalTitleView = intervalTitleView;
    this.preferIntervalDialogFrame = preferIntervalDialogFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferIntevalDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated row itself is returned and then attached
    // by addView if requested. attachToParent set to true requires a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.prefer_inteval_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferIntevalDialogViewBinding bind(@NonNull View rootView) {
    // After a break this holds the ID that failed. For example, with intervalIconView and
    // intervalTitleView both absent, the log names intervalIconView, because actionIconView passed
    // and intervalIconView is checked next.
    int id;
    missingId: {
      id = R.id.actionIconView;
      GradientImageView actionIconView = ViewBindings.findChildViewById(rootView, id);
      if (actionIconView == null) {
        break missingId;
      }

      id = R.id.intervalIconView;
      ImageView intervalIconView = ViewBindings.findChildViewById(rootView, id);
      if (intervalIconView == null) {
        break missingId;
      }

      id = R.id.intervalSelectionView;
      FontTextView intervalSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (intervalSelectionView == null) {
        break missingId;
      }

      id = R.id.intervalTitleView;
      FontTextView intervalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (intervalTitleView == null) {
        break missingId;
      }

      // The root cast comes after all four lookups. A root that is not a LinearLayout throws
      // ClassCastException instead of producing the logged null.
      LinearLayout preferIntervalDialogFrame = ((LinearLayout) rootView);

      return new PreferIntevalDialogViewBinding((LinearLayout) rootView, actionIconView, intervalIconView, intervalSelectionView, intervalTitleView, preferIntervalDialogFrame);
    }
    // Resolves the failing ID to its full resource name for the error log, then the method returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
