/*
 * Binds the component_dialog_single layout, whose root is a LinearLayout, to final public fields
 * for an action list, a cancel item, an illustration, two dividers and two text views. inflate
 * creates the tree, attaches it when asked, and calls bind. bind looks up six children by ID in a
 * fixed order and takes dialogFrame from the root itself. If any lookup fails it logs the missing
 * resource name and returns null.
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
import com.main.components.dialogs.dialog.views.DialogActionCancelItem;
import com.main.custom.FocusFinderFreeListView;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ComponentDialogSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FocusFinderFreeListView actionListView;

  @NonNull
  public final DialogActionCancelItem cancelActionView;

  /**
   * The same object as rootView, not a separate child; getRoot and this field return one view.
   */
  @NonNull
  public final LinearLayout dialogFrame;

  @NonNull
  public final ImageView illustrationView;

  @NonNull
  public final View listBottomDivider;

  @NonNull
  public final View listTopDivider;

  @NonNull
  public final FontTextView subTextView;

  @NonNull
  public final FontTextView titleView;

  /**
   * Private, so arguments come only from bind after its null checks.
   */
  private ComponentDialogSingleBinding(@NonNull LinearLayout rootView,
      @NonNull FocusFinderFreeListView actionListView,
      @NonNull DialogActionCancelItem cancelActionView, @NonNull LinearLayout dialogFrame,
      @NonNull ImageView illustrationView, @NonNull View listBottomDivider,
      @NonNull View listTopDivider, @NonNull FontTextView subTextView,
      @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.actionListView = actionListView;
    this.cancelActionView = cancelActionView;
    this.dialogFrame = dialogFrame;
    this.illustrationView = illustrationView;
    this.listBottomDivider = listBottomDivider;
    this.listTopDivider = listTopDivider;
    this.subTextView = subTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached, then calls addView itself when attachToParent is true, which needs a
   * non-null parent.
   */
  public static ComponentDialogSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dialog_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns null if bind finds a required child missing.
    return bind(root);
  }

  public static ComponentDialogSingleBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID, so after a break it names the missing view; the dialogFrame
    // step leaves it unchanged.
    int id;
    missingId: {
      id = R.id.actionListView;
      FocusFinderFreeListView actionListView = ViewBindings.findChildViewById(rootView, id);
      if (actionListView == null) {
        break missingId;
      }

      id = R.id.cancelActionView;
      DialogActionCancelItem cancelActionView = ViewBindings.findChildViewById(rootView, id);
      if (cancelActionView == null) {
        break missingId;
      }

      // The root layout itself serves as the dialog frame.
      LinearLayout dialogFrame = (LinearLayout) rootView;

      // The cast above runs only after actionListView and cancelActionView were found. A root that
      // is not a LinearLayout therefore throws ClassCastException there, while a missing
      // actionListView still returns null before any cast.
      id = R.id.illustrationView;
      ImageView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.listBottomDivider;
      View listBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (listBottomDivider == null) {
        break missingId;
      }

      id = R.id.listTopDivider;
      View listTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (listTopDivider == null) {
        break missingId;
      }

      id = R.id.subTextView;
      FontTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      // If every earlier lookup succeeds but titleView is missing, id is R.id.titleView at the
      // break and that name is logged.
      id = R.id.titleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only with all six lookups successful; the root is passed both as rootView and as
      // dialogFrame.
      return new ComponentDialogSingleBinding((LinearLayout) rootView, actionListView, cancelActionView, dialogFrame, illustrationView, listBottomDivider, listTopDivider, subTextView, titleView);
    }
    // Turns the numeric ID into its resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Failure comes back as null, not an exception, so callers must check.
    return null;
  }
}
