/*
 * Gives typed access to the conversation screen's views, starting from a root view that is already
 * inflated, since this class has no inflate method. bind looks up twelve child IDs one after
 * another, and the private constructor stores what it finds. The first ID that is not found stops
 * the lookups; its resource name goes to LogUtil.e and null is returned. The root view has to be a
 * ConstraintLayout, because it is cast to one both for getRoot and for conversationFragment2Frame.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.components.indicators.status.COnlineIndicator;
import com.main.pages.feature.conversation.views.InputFormSection;
import com.main.pages.feature.conversation.views.RestrictedSection;
import com.main.pages.feature.conversation.views.WidgetRow;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

/**
 * The constructor is private, so instances only come from bind. That means every public field of a
 * returned binding holds a view that was actually found.
 */
public final class ConversationFragment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSection;

  @NonNull
  public final WidgetRow conversationCheckoutWidget;

  /**
   * Not looked up by ID. bind assigns it the root view itself, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout conversationFragment2Frame;

  @NonNull
  public final InputFormSection inputFormSection;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final COnlineIndicator onlineIcon;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView recyclerViewChatList;

  @NonNull
  public final RestrictedSection restrictedSection;

  @NonNull
  public final TextView toolbarName;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Only stores the references and checks none of them; keeping them non-null is left to bind.
   */
  private ConversationFragment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSection, @NonNull WidgetRow conversationCheckoutWidget,
      @NonNull ConstraintLayout conversationFragment2Frame,
      @NonNull InputFormSection inputFormSection, @NonNull FrameLayout mainContent,
      @NonNull ImageView moreButton, @NonNull COnlineIndicator onlineIcon,
      @NonNull LinearLayout profileContainer, @NonNull LottieAnimationView progress,
      @NonNull RecyclerView recyclerViewChatList, @NonNull RestrictedSection restrictedSection,
      @NonNull TextView toolbarName, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.bottomSection = bottomSection;
    this.conversationCheckoutWidget = conversationCheckoutWidget;
    this.conversationFragment2Frame = conversationFragment2Frame;
    this.inputFormSection = inputFormSection;
    this.mainContent = mainContent;
    this.moreButton = moreButton;
    this.onlineIcon = onlineIcon;
    this.profileContainer = profileContainer;
    this.progress = progress;
    this.recyclerViewChatList = recyclerViewChatList;
    this.restrictedSection = restrictedSection;
    this.toolbarName = toolbarName;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragment2Binding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the code after the labeled block can name the view that was not
    // found.
    int id;
    // Every break leaves this block, skips the return and falls through to the reporting code
    // below. The block only finishes normally by returning a binding.
    missingId: {
      id = R.id.bottomSection;
      // If a view with this ID exists but has a different type, the cast throws ClassCastException
      // instead of taking the null path.
      FrameLayout bottomSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.conversationCheckoutWidget;
      WidgetRow conversationCheckoutWidget = (WidgetRow) ViewBindings.findChildViewById(rootView, id);
      if (conversationCheckoutWidget == null) {
        break missingId;
      }

      // No lookup or null check is needed here because the root itself is used. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout conversationFragment2Frame = (ConstraintLayout) rootView;

      id = R.id.inputFormSection;
      InputFormSection inputFormSection = (InputFormSection) ViewBindings.findChildViewById(rootView, id);
      if (inputFormSection == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      COnlineIndicator onlineIcon = (COnlineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      LinearLayout profileContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerViewChatList;
      RecyclerView recyclerViewChatList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChatList == null) {
        break missingId;
      }

      id = R.id.restrictedSection;
      RestrictedSection restrictedSection = (RestrictedSection) ViewBindings.findChildViewById(rootView, id);
      if (restrictedSection == null) {
        break missingId;
      }

      id = R.id.toolbarName;
      TextView toolbarName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. The same root object is passed
      // twice, once as rootView and once as conversationFragment2Frame.
      return new ConversationFragment2Binding((ConstraintLayout) rootView, bottomSection,
          conversationCheckoutWidget, conversationFragment2Frame, inputFormSection, mainContent,
          moreButton, onlineIcon, profileContainer, progress, recyclerViewChatList, restrictedSection,
          toolbarName, topBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // A missing view produces null rather than an exception, so the caller only learns of it by
    // testing the result or from the LogUtil.e message.
    return null;
  }

}
