/*
 * Gives typed access to the eleven required children of feed_relation_message_mutual_view. These
 * are the chat button, two containers, a divider, the header, name and home text, a portrait, a
 * profile container and a FrameLayout holding references to both message bubble types. inflate
 * creates the hierarchy and passes it to bind. bind searches for the children one by one and
 * creates the binding only when every lookup succeeds. The root is a LinearLayout that is not
 * itself exposed as a field.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.labels.messagebubble.CMessageBubbleRx;
import com.main.components.labels.messagebubble.CMessageBubbleTx;
import com.main.components.profile.CProfilePortrait;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_relation_message_mutual_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedRelationMessageMutualViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CButtonLabel actionChatButton;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed only as View, so bind stores it without a cast and any view class under this id is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final FontTextView homeView;

  @NonNull
  public final FrameLayout messageContainer;

  /**
   * Both bubble views are required. bind fails if either the Rx or the Tx one is absent, even
   * though each is a separate field.
   */
  @NonNull
  public final CMessageBubbleRx messageContainerRx;

  @NonNull
  public final CMessageBubbleTx messageContainerTx;

  @NonNull
  public final FontTextView nameAgeView;

  @NonNull
  public final CProfilePortrait portraitView;

  @NonNull
  public final LinearLayout profileContainer;

  /**
   * Private; only bind calls it, after all eleven views are confirmed non-null.
   */
  private FeedRelationMessageMutualViewBinding(@NonNull LinearLayout rootView,
      @NonNull CButtonLabel actionChatButton, @NonNull LinearLayout container,
      @NonNull View divider, @NonNull CHeaderView headerView, @NonNull FontTextView homeView,
      @NonNull FrameLayout messageContainer, @NonNull CMessageBubbleRx messageContainerRx,
      @NonNull CMessageBubbleTx messageContainerTx, @NonNull FontTextView nameAgeView,
      @NonNull CProfilePortrait portraitView, @NonNull LinearLayout profileContainer) {
    this.rootView = rootView;
    this.actionChatButton = actionChatButton;
    this.container = container;
    this.divider = divider;
    this.headerView = headerView;
    this.homeView = homeView;
    this.messageContainer = messageContainer;
    this.messageContainerRx = messageContainerRx;
    this.messageContainerTx = messageContainerTx;
    this.nameAgeView = nameAgeView;
    this.portraitView = portraitView;
    this.profileContainer = profileContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedRelationMessageMutualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional attach is done by addView so the inflated root is
    // what gets bound.
    View root = inflater.inflate(R.layout.feed_relation_message_mutual_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedRelationMessageMutualViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path reports exactly which view was missing.
    int id;
    // Every lookup breaks out of this block on null, so reaching the return means all eleven were
    // found. For example, if the first five succeed and messageContainer is missing, id is
    // R.id.messageContainer when the log is written.
    missingId: {
      id = R.id.actionChatButton;
      // A view with this id but a different class makes the cast throw ClassCastException instead
      // of reaching the logged path.
      CButtonLabel actionChatButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (actionChatButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here because the field type is plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.homeView;
      FontTextView homeView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (homeView == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      FrameLayout messageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageContainerRx;
      CMessageBubbleRx messageContainerRx = (CMessageBubbleRx) ViewBindings.findChildViewById(rootView, id);
      if (messageContainerRx == null) {
        break missingId;
      }

      id = R.id.messageContainerTx;
      CMessageBubbleTx messageContainerTx = (CMessageBubbleTx) ViewBindings.findChildViewById(rootView, id);
      if (messageContainerTx == null) {
        break missingId;
      }

      id = R.id.nameAgeView;
      FontTextView nameAgeView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameAgeView == null) {
        break missingId;
      }

      id = R.id.portraitView;
      CProfilePortrait portraitView = (CProfilePortrait) ViewBindings.findChildViewById(rootView, id);
      if (portraitView == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      LinearLayout profileContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FeedRelationMessageMutualViewBinding((LinearLayout) rootView, actionChatButton,
          container, divider, headerView, homeView, messageContainer, messageContainerRx,
          messageContainerTx, nameAgeView, portraitView, profileContainer);
    }
    // id still names the failed lookup, since nothing reassigns it after the break.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returning null instead of throwing leaves the missing-view case to the caller.
    return null;
  }
}
