/*
 * Gathers the conversation screen's views into one object from a root the caller has already
 * inflated. bind casts the root to ConstraintLayout, then looks up sixteen descendants by id in a
 * fixed order, stopping at the first that is absent and throwing with that id's name. Only when
 * every lookup succeeds does it call the private constructor. The instance then holds final
 * references tied to that one view tree, so a new tree needs a new bind.
 */
package com.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.components.indicators.status.COnlineIndicator;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.conversation.views.InputFormSection;
import com.main.pages.feature.conversation.views.RestrictedSection;
import com.main.pages.feature.conversation.views.WidgetRow;

public final class ConversationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSection;

  @NonNull
  public final WidgetRow conversationCheckoutWidget;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout conversationFragmentFrame;

  @NonNull
  public final Toolbar conversationToolbar;

  @NonNull
  public final CEmptyView emptyView;

  @NonNull
  public final InputFormSection inputFormSection;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final FrameLayout moreButtonClickArea;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final COnlineIndicator onlineIcon;

  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final RecyclerView recyclerViewChatList;

  @NonNull
  public final RestrictedSection restrictedSection;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final FontTextView toolbarName;

  @NonNull
  public final View toolbarStroke;

  /**
   * Private, so bind is the sole way to build an instance and every argument has already passed
   * its null check.
   */
  private ConversationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSection, @NonNull WidgetRow conversationCheckoutWidget,
      @NonNull ConstraintLayout conversationFragmentFrame, @NonNull Toolbar conversationToolbar,
      @NonNull CEmptyView emptyView, @NonNull InputFormSection inputFormSection,
      @NonNull FrameLayout mainContent, @NonNull ImageView moreButton,
      @NonNull FrameLayout moreButtonClickArea, @NonNull ImageView nextArrow,
      @NonNull COnlineIndicator onlineIcon, @NonNull ConstraintLayout profileContainer,
      @NonNull RecyclerView recyclerViewChatList, @NonNull RestrictedSection restrictedSection,
      @NonNull ConstraintLayout toolbarContainer, @NonNull FontTextView toolbarName,
      @NonNull View toolbarStroke) {
    this.rootView = rootView;
    this.bottomSection = bottomSection;
    this.conversationCheckoutWidget = conversationCheckoutWidget;
    this.conversationFragmentFrame = conversationFragmentFrame;
    this.conversationToolbar = conversationToolbar;
    this.emptyView = emptyView;
    this.inputFormSection = inputFormSection;
    this.mainContent = mainContent;
    this.moreButton = moreButton;
    this.moreButtonClickArea = moreButtonClickArea;
    this.nextArrow = nextArrow;
    this.onlineIcon = onlineIcon;
    this.profileContainer = profileContainer;
    this.recyclerViewChatList = recyclerViewChatList;
    this.restrictedSection = restrictedSection;
    this.toolbarContainer = toolbarContainer;
    this.toolbarName = toolbarName;
    this.toolbarStroke = toolbarStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ConversationFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // Each step writes id before its lookup, so id names the view being sought; when two views
      // are missing, the one listed earlier here is the one reported.
      id = R.id.bottomSection;
      FrameLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.conversationCheckoutWidget;
      // The view class is enforced only by the assignment type: a view of another class carrying
      // this id throws ClassCastException here rather than taking the missing-view path.
      WidgetRow conversationCheckoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (conversationCheckoutWidget == null) {
        break missingId;
      }

      // The frame is the root itself, so it needs no lookup and can never be reported missing;
      // this cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout conversationFragmentFrame = (ConstraintLayout) rootView;

      id = R.id.conversationToolbar;
      Toolbar conversationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (conversationToolbar == null) {
        break missingId;
      }

      // The resource id is empty_view while the field is emptyView; a rename on either side has to
      // keep the two paired.
      id = R.id.empty_view;
      CEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.inputFormSection;
      InputFormSection inputFormSection = ViewBindings.findChildViewById(rootView, id);
      if (inputFormSection == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.moreButtonClickArea;
      FrameLayout moreButtonClickArea = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonClickArea == null) {
        break missingId;
      }

      id = R.id.nextArrow;
      ImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      COnlineIndicator onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewChatList;
      RecyclerView recyclerViewChatList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChatList == null) {
        break missingId;
      }

      id = R.id.restrictedSection;
      RestrictedSection restrictedSection = ViewBindings.findChildViewById(rootView, id);
      if (restrictedSection == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarName;
      FontTextView toolbarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      id = R.id.toolbarStroke;
      // Typed as plain View, so a view of any class carrying this id satisfies the lookup.
      View toolbarStroke = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStroke == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views, which keeps the @NonNull
      // promise on each field.
      return new ConversationFragmentBinding((ConstraintLayout) rootView, bottomSection,
          conversationCheckoutWidget, conversationFragmentFrame, conversationToolbar, emptyView,
          inputFormSection, mainContent, moreButton, moreButtonClickArea, nextArrow, onlineIcon,
          profileContainer, recyclerViewChatList, restrictedSection, toolbarContainer, toolbarName,
          toolbarStroke);
    }
    // getResourceName gives the package-qualified name, ending in id/toolbarName when that view is
    // the one absent, so the message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception carrying the name, so callers never receive a partly
    // bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
