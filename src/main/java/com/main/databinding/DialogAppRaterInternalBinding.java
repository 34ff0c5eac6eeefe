/*
 * Binds a dialog layout: a ConstraintLayout root with a title, a content text, a dismiss action,
 * and five icon views numbered 0 to 4 inside a container. inflate creates the view tree and calls
 * bind, which resolves nine children by id in a fixed order: the text views first, then the
 * dismiss item, the icons and finally their container. Any miss stops the search, logs the missing
 * id's resource name and makes both methods return null, so callers must check before setting up
 * clicks or text.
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
import com.main.components.dialogs.dialog.views.DialogActionCancelItem;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAppRaterInternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView appRaterInternalContent;

  @NonNull
  public final FontTextView appRaterInternalTitle;

  @NonNull
  public final DialogActionCancelItem dismissButton;

  /**
   * The five icons are separate fields, not an array, so code that treats them as a row must list
   * ratingIcon0 through ratingIcon4 itself.
   */
  @NonNull
  public final ImageView ratingIcon0;

  @NonNull
  public final ImageView ratingIcon1;

  @NonNull
  public final ImageView ratingIcon2;

  @NonNull
  public final ImageView ratingIcon3;

  @NonNull
  public final ImageView ratingIcon4;

  /**
   * The icons and their container are all looked up from rootView, so bind does not require the
   * icons to sit inside the container.
   */
  @NonNull
  public final ConstraintLayout ratingIconsContainer;

  private DialogAppRaterInternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView appRaterInternalContent, @NonNull FontTextView appRaterInternalTitle,
      @NonNull DialogActionCancelItem dismissButton, @NonNull ImageView ratingIcon0,
      @NonNull ImageView ratingIcon1, @NonNull ImageView ratingIcon2, @NonNull ImageView ratingIcon3,
      @NonNull ImageView ratingIcon4, @NonNull ConstraintLayout ratingIconsContainer) {
    this.rootView = rootView;
    this.appRaterInternalContent = appRaterInternalContent;
    this.appRaterInternalTitle = appRaterInternalTitle;
    this.dismissButton = dismissButton;
    this.ratingIcon0 = ratingIcon0;
    this.ratingIcon1 = ratingIcon1;
    this.ratingIcon2 = ratingIcon2;
    this.ratingIcon3 = ratingIcon3;
    this.ratingIcon4 = ratingIcon4;
    this.ratingIconsContainer = ratingIconsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogAppRaterInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog view is inflated detached and added by hand only when attachToParent is true; in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_app_rater_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAppRaterInternalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.appRaterInternalContent;
      FontTextView appRaterInternalContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (appRaterInternalContent == null) {
        break missingId;
      }

      id = R.id.appRaterInternalTitle;
      FontTextView appRaterInternalTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (appRaterInternalTitle == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      DialogActionCancelItem dismissButton = (DialogActionCancelItem) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Icon lookups run from 0 to 4. If, say, ratingIcon2 is missing, ratingIcon3, ratingIcon4
      // and the container are never searched, and R.id.ratingIcon2 is the id logged.
      id = R.id.ratingIcon0;
      ImageView ratingIcon0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon0 == null) {
        break missingId;
      }

      id = R.id.ratingIcon1;
      ImageView ratingIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon1 == null) {
        break missingId;
      }

      id = R.id.ratingIcon2;
      ImageView ratingIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon2 == null) {
        break missingId;
      }

      id = R.id.ratingIcon3;
      ImageView ratingIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon3 == null) {
        break missingId;
      }

      id = R.id.ratingIcon4;
      ImageView ratingIcon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon4 == null) {
        break missingId;
      }

      id = R.id.ratingIconsContainer;
      ConstraintLayout ratingIconsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingIconsContainer == null) {
        break missingId;
      }

      // The root cast happens only here, after all nine lookups succeed, so a root of the wrong
      // type fails only when every child is present.
      return new DialogAppRaterInternalBinding((ConstraintLayout) rootView, appRaterInternalContent,
          appRaterInternalTitle, dismissButton, ratingIcon0, ratingIcon1, ratingIcon2, ratingIcon3,
          ratingIcon4, ratingIconsContainer);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
