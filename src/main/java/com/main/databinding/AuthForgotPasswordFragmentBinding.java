/*
 * Holds typed references into an already inflated forgot-password layout whose root is a
 * ConstraintLayout: an email input, a next button, a title, a nested back-button binding, and the
 * scroll, content and placeholder containers. Callers pass the inflated view to the static bind
 * method. bind looks up each required child by id in a fixed order and stops at the first one it
 * cannot find. It then logs that id's resource name and returns null; otherwise it builds an
 * instance whose fields are final and read directly.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.inputs.CInputEmail;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthForgotPasswordFragmentBinding implements ViewBinding {
  /**
   * Same object as root below, because bind passes the one view it was given to both parameters;
   * getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: bind finds the view under R.id.backBtn and wraps it with
   * IntroButtonBackViewBinding.bind, so the back button's own children are reached through this
   * object.
   */
  @NonNull
  public final IntroButtonBackViewBinding backBtn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CInputEmail emailInputView;

  @NonNull
  public final FrameLayout fullScreenFragmentPlaceholder;

  @NonNull
  public final FrameLayout loginInputFields;

  @NonNull
  public final CButtonLabel nextBtn;

  /**
   * Refers to the very view passed to bind, cast to ConstraintLayout, rather than to a child found
   * by id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FontTextView title;

  private AuthForgotPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IntroButtonBackViewBinding backBtn, @NonNull ConstraintLayout contentContainer,
      @NonNull CInputEmail emailInputView, @NonNull FrameLayout fullScreenFragmentPlaceholder,
      @NonNull FrameLayout loginInputFields, @NonNull CButtonLabel nextBtn,
      @NonNull ConstraintLayout root, @NonNull LinearLayout scrollContainer,
      @NonNull ScrollView scrollView, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contentContainer = contentContainer;
    this.emailInputView = emailInputView;
    this.fullScreenFragmentPlaceholder = fullScreenFragmentPlaceholder;
    this.loginInputFields = loginInputFields;
    this.nextBtn = nextBtn;
    this.root = root;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so that when a lookup fails and the block is left, it still
    // names the view that was not found.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the logging
    // path below. The block itself always ends in a return when every lookup succeeds.
    missingId: {
      id = R.id.backBtn;
      View backBtn = ViewBindings.findChildViewById(rootView, id);
      // The null check comes before IntroButtonBackViewBinding.bind, so that nested bind is never
      // handed null.
      if (backBtn == null) break missingId;
      IntroButtonBackViewBinding backBtnBinding = IntroButtonBackViewBinding.bind(backBtn);

      id = R.id.contentContainer;
      // If a view with this id exists but is not a ConstraintLayout, the cast throws
      // ClassCastException rather than taking the missing-view path.
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) break missingId;

      id = R.id.emailInputView;
      CInputEmail emailInputView = (CInputEmail) ViewBindings.findChildViewById(rootView, id);
      if (emailInputView == null) break missingId;

      id = R.id.fullScreenFragmentPlaceholder;
      FrameLayout fullScreenFragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenFragmentPlaceholder == null) break missingId;

      id = R.id.loginInputFields;
      FrameLayout loginInputFields = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginInputFields == null) break missingId;

      id = R.id.nextBtn;
      CButtonLabel nextBtn = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) break missingId;

      // No lookup and no id update here, because the root is the passed view itself. The next
      // lookup resets id before any later break can read it.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollContainer;
      LinearLayout scrollContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) break missingId;

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) break missingId;

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;

      // Casting rootView throws ClassCastException when the layout's top-level view is not a
      // ConstraintLayout.
      return new AuthForgotPasswordFragmentBinding((ConstraintLayout) rootView, backBtnBinding,
          contentContainer, emailInputView, fullScreenFragmentPlaceholder, loginInputFields,
          nextBtn, root, scrollContainer, scrollView, title);
    }
    // Example: if emailInputView is absent, the lookups for backBtn, contentContainer and
    // everything before succeeded. id still holds R.id.emailInputView, and getResourceName turns
    // it into a package:id/emailInputView string for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    // Callers get null on this path and must check for it before reading any field.
    return null;
  }

}
