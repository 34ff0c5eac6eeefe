/*
 * Holds typed references into the login layout, whose root is a LinearLayout. It covers email and
 * password inputs, a plain forgot-password Button, four CButtonLabel buttons including next, a
 * nested back-button binding, and the containers and scroll view around them. bind is the only way
 * to create an instance, since the constructor is private. bind resolves fourteen children by id
 * in the same order as the constructor's parameters, and takes the fifteenth field, rootFrame,
 * from the passed view itself. At the first absent child it logs that id's resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputPassword;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches the layout id R.id.ContentContainerTop exactly, leading capital
   * included, since bind looks it up under that id.
   */
  @NonNull
  public final ConstraintLayout ContentContainerTop;

  @NonNull
  public final CButtonLabel appleButton;

  /**
   * A nested binding built from the view found under R.id.backBtn, not the view itself.
   */
  @NonNull
  public final IntroButtonBackViewBinding backBtn;

  @NonNull
  public final LinearLayout contentContainerBottom;

  @NonNull
  public final CInputEmail emailInputView;

  @NonNull
  public final CButtonLabel facebookButton;

  /**
   * A plain android Button, unlike the CButtonLabel buttons, so the layout must declare a Button
   * or subclass under R.id.forgotPassword or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final CButtonLabel googleButton;

  @NonNull
  public final LinearLayout loginInputFields;

  @NonNull
  public final CButtonLabel nextBtn;

  @NonNull
  public final CInputPassword passwordInputView;

  /**
   * Same object as rootView: bind casts the passed view to LinearLayout instead of looking it up.
   */
  @NonNull
  public final LinearLayout rootFrame;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FontTextView title;

  private AuthLoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ContentContainerTop, @NonNull CButtonLabel appleButton,
      @NonNull IntroButtonBackViewBinding backBtn, @NonNull LinearLayout contentContainerBottom,
      @NonNull CInputEmail emailInputView, @NonNull CButtonLabel facebookButton,
      @NonNull Button forgotPassword, @NonNull CButtonLabel googleButton,
      @NonNull LinearLayout loginInputFields, @NonNull CButtonLabel nextBtn,
      @NonNull CInputPassword passwordInputView, @NonNull LinearLayout rootFrame,
      @NonNull LinearLayout scrollContainer, @NonNull ScrollView scrollView,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.ContentContainerTop = ContentContainerTop;
    this.appleButton = appleButton;
    this.backBtn = backBtn;
    this.contentContainerBottom = contentContainerBottom;
    this.emailInputView = emailInputView;
    this.facebookButton = facebookButton;
    this.forgotPassword = forgotPassword;
    this.googleButton = googleButton;
    this.loginInputFields = loginInputFields;
    this.nextBtn = nextBtn;
    this.passwordInputView = passwordInputView;
    this.rootFrame = rootFrame;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block carries the id of the view
    // that was not found to the logging lines after it.
    missingId: {
      id = R.id.ContentContainerTop;
      ConstraintLayout ContentContainerTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ContentContainerTop == null) break missingId;

      id = R.id.appleButton;
      CButtonLabel appleButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (appleButton == null) break missingId;

      id = R.id.backBtn;
      // Looked up as a plain View because it is only handed on to IntroButtonBackViewBinding.bind.
      // The null check runs first, so that call never receives null.
      View backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) break missingId;
      IntroButtonBackViewBinding backBtnBinding = IntroButtonBackViewBinding.bind(backBtn);

      id = R.id.contentContainerBottom;
      LinearLayout contentContainerBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainerBottom == null) break missingId;

      id = R.id.emailInputView;
      CInputEmail emailInputView = (CInputEmail) ViewBindings.findChildViewById(rootView, id);
      if (emailInputView == null) break missingId;

      id = R.id.facebookButton;
      CButtonLabel facebookButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) break missingId;

      id = R.id.forgotPassword;
      Button forgotPassword = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) break missingId;

      id = R.id.googleButton;
      CButtonLabel googleButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) break missingId;

      id = R.id.loginInputFields;
      LinearLayout loginInputFields = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginInputFields == null) break missingId;

      id = R.id.nextBtn;
      CButtonLabel nextBtn = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) break missingId;

      id = R.id.passwordInputView;
      CInputPassword passwordInputView = (CInputPassword) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) break missingId;

      // Taking rootFrame from rootView leaves id unchanged. The following lookup resets id before
      // it can be read on a break.
      LinearLayout rootFrame = (LinearLayout) rootView;

      id = R.id.scrollContainer;
      LinearLayout scrollContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) break missingId;

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) break missingId;

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;

      // Arguments must follow the constructor's parameter order. Five parameters are LinearLayout
      // and four are CButtonLabel, so swapping two of the same type would still compile but would
      // bind the wrong views.
      return new AuthLoginFragmentBinding((LinearLayout) rootView, ContentContainerTop, appleButton,
          backBtnBinding, contentContainerBottom, emailInputView, facebookButton, forgotPassword,
          googleButton, loginInputFields, nextBtn, passwordInputView, rootFrame, scrollContainer,
          scrollView, title);
    }
    // Example: if only passwordInputView is absent, every earlier lookup succeeded and id holds
    // R.id.passwordInputView. The log line then reads Missing required view with ID: followed by
    // its package:id/passwordInputView name.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

}
