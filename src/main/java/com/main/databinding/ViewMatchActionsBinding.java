/*
 * Wraps the match actions bar, a ConstraintLayout root holding an expand-boost button, square
 * interest, message, reject and undo buttons, a message button container FrameLayout and a
 * labelled full message button. bind resolves all seven children by ID in declaration order and
 * hands them, with the root, to the private constructor. The first absent child stops the lookup;
 * bind logs it by resource name and returns null. inflate builds the layout under a parent and
 * then delegates to bind, so its result can also be null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.actionbars.relationactions.views.ExpandBoostButton;
import com.main.components.buttons.CButtonLabel;
import com.main.components.buttons.CButtonSquare;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMatchActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandBoostButton expandBoostButton;

  @NonNull
  public final CButtonSquare interestButton;

  /**
   * Not a separate child: this holds the same ConstraintLayout as rootView, so changing one
   * changes the other.
   */
  @NonNull
  public final ConstraintLayout matchActionsFrame;

  @NonNull
  public final CButtonSquare messageButton;

  @NonNull
  public final FrameLayout messageButtonContainer;

  @NonNull
  public final CButtonLabel messageButtonFull;

  @NonNull
  public final CButtonSquare rejectButton;

  @NonNull
  public final CButtonSquare undoButton;

  /**
   * Private, so bind is the only path that creates an instance, and it does so only after every
   * argument has been checked for null.
   */
  private ViewMatchActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandBoostButton expandBoostButton, @NonNull CButtonSquare interestButton,
      @NonNull ConstraintLayout matchActionsFrame, @NonNull CButtonSquare messageButton,
      @NonNull FrameLayout messageButtonContainer, @NonNull CButtonLabel messageButtonFull,
      @NonNull CButtonSquare rejectButton, @NonNull CButtonSquare undoButton) {
    this.rootView = rootView;
    this.expandBoostButton = expandBoostButton;
    this.interestButton = interestButton;
    this.matchActionsFrame = matchActionsFrame;
    this.messageButton = messageButton;
    this.messageButtonContainer = messageButtonContainer;
    this.messageButtonFull = messageButtonFull;
    this.rejectButton = rejectButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMatchActionsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the logging code below, with id
    // still set to the ID that failed.
    missingId: {
      id = R.id.expandBoostButton;
      ExpandBoostButton expandBoostButton = (ExpandBoostButton) ViewBindings.findChildViewById(rootView, id);
      if (expandBoostButton == null) {
        break missingId;
      }

      id = R.id.interestButton;
      CButtonSquare interestButton = (CButtonSquare) ViewBindings.findChildViewById(rootView, id);
      if (interestButton == null) {
        break missingId;
      }

      // findChildViewById looks only at descendants, so the root's own entry is taken by casting;
      // this line runs only if the first two lookups succeeded.
      ConstraintLayout matchActionsFrame = (ConstraintLayout) rootView;

      id = R.id.messageButton;
      CButtonSquare messageButton = (CButtonSquare) ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.messageButtonContainer;
      FrameLayout messageButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageButtonContainer == null) {
        break missingId;
      }

      id = R.id.messageButtonFull;
      CButtonLabel messageButtonFull = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (messageButtonFull == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      CButtonSquare rejectButton = (CButtonSquare) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.undoButton;
      CButtonSquare undoButton = (CButtonSquare) ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      return new ViewMatchActionsBinding((ConstraintLayout) rootView, expandBoostButton,
          interestButton, matchActionsFrame, messageButton, messageButtonContainer, messageButtonFull,
          rejectButton, undoButton);
    }
    // getResourceName gives the full entry name, which makes the log readable where the raw int
    // would not be.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewMatchActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from parent, yet
    // returns that root itself, which bind needs to cast; addView then attaches it only on
    // request.
    View root = inflater.inflate(R.layout.view_match_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
