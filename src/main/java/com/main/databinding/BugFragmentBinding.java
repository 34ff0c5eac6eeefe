/*
 * Holds typed references into a bug report form whose root is a ConstraintLayout. It covers an
 * email input, a CInputTextArea message input, a CInputDialogChoice named pageInput, a toolbar,
 * and a ScrollView with a LinearLayout content container. bind fills each field by id lookup
 * except bugFrame, which is the root view itself. When any required child is absent, it logs that
 * child's id and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.inputs.CInputDialogChoice;
import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputTextArea;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BugFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bugContentContainer;

  @NonNull
  public final CInputEmail bugEmailInputView;

  /**
   * Same object as rootView, since bind casts the passed view rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout bugFrame;

  @NonNull
  public final CInputTextArea bugMessageInputView;

  @NonNull
  public final ScrollView bugScrollContainer;

  @NonNull
  public final CInputDialogChoice pageInput;

  @NonNull
  public final AppToolbar toolbar;

  private BugFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bugContentContainer, @NonNull CInputEmail bugEmailInputView,
      @NonNull ConstraintLayout bugFrame, @NonNull CInputTextArea bugMessageInputView,
      @NonNull ScrollView bugScrollContainer, @NonNull CInputDialogChoice pageInput,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.bugContentContainer = bugContentContainer;
    this.bugEmailInputView = bugEmailInputView;
    this.bugFrame = bugFrame;
    this.bugMessageInputView = bugMessageInputView;
    this.bugScrollContainer = bugScrollContainer;
    this.pageInput = pageInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor; id then names the lookup that
    // returned null.
    missingId: {
      id = R.id.bugContentContainer;
      LinearLayout bugContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bugContentContainer == null) break missingId;

      id = R.id.bugEmailInputView;
      CInputEmail bugEmailInputView = (CInputEmail) ViewBindings.findChildViewById(rootView, id);
      if (bugEmailInputView == null) break missingId;

      // id is not updated here and still holds R.id.bugEmailInputView. That lookup already
      // succeeded, and the next lookup resets id before any break can read it.
      ConstraintLayout bugFrame = (ConstraintLayout) rootView;

      id = R.id.bugMessageInputView;
      CInputTextArea bugMessageInputView = (CInputTextArea) ViewBindings.findChildViewById(rootView, id);
      if (bugMessageInputView == null) break missingId;

      id = R.id.bugScrollContainer;
      // Despite its name this is the ScrollView, while bugContentContainer is the LinearLayout, so
      // the two casts cannot be swapped.
      ScrollView bugScrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (bugScrollContainer == null) break missingId;

      id = R.id.pageInput;
      CInputDialogChoice pageInput = (CInputDialogChoice) ViewBindings.findChildViewById(rootView, id);
      if (pageInput == null) break missingId;

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;

      // Arguments follow the constructor's parameter order; bugFrame and rootView are the same
      // view passed twice.
      return new BugFragmentBinding((ConstraintLayout) rootView, bugContentContainer, bugEmailInputView,
          bugFrame, bugMessageInputView, bugScrollContainer, pageInput, toolbar);
    }
    // Example: if pageInput is absent, id holds R.id.pageInput and the log reads Missing required
    // view with ID: followed by its package:id/pageInput name.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

}
