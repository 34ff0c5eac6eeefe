/*
 * Binds the message screen layout: a ConstraintLayout root holding the conversation list, an input
 * form, an overlay text area with its guideline, a name header and two border views. There is no
 * inflate method, so callers pass an already inflated root to bind. bind finds ten children in a
 * fixed order and takes messageOverlayContainer from the root itself, so that field and getRoot
 * return the same object. A binding comes back only when every lookup succeeds; otherwise bind
 * logs the first missing id's resource name and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.conversation.views.InputFormSection;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final RecyclerView conversationWidgetRecyclerView;

  @NonNull
  public final FrameLayout inputFormContainer;

  @NonNull
  public final InputFormSection inputFormSection;

  /**
   * Same object as rootView, because bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout messageOverlayContainer;

  @NonNull
  public final FontTextView messageOverlayContent;

  @NonNull
  public final LinearLayout messageOverlayTextContainer;

  /**
   * A Guideline is itself a View, so it is looked up and cast like the other children.
   */
  @NonNull
  public final Guideline messageOverlayTextGuideline;

  @NonNull
  public final FontTextView nameTextView;

  @NonNull
  public final LinearLayout nameView;

  @NonNull
  public final View topBorder;

  private MessageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBorder,
      @NonNull RecyclerView conversationWidgetRecyclerView,
      @NonNull FrameLayout inputFormContainer, @NonNull InputFormSection inputFormSection,
      @NonNull ConstraintLayout messageOverlayContainer,
      @NonNull FontTextView messageOverlayContent,
      @NonNull LinearLayout messageOverlayTextContainer, @NonNull Guideline messageOverlayTextGuideline,
      @NonNull FontTextView nameTextView, @NonNull LinearLayout nameView, @NonNull View topBorder) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.conversationWidgetRecyclerView = conversationWidgetRecyclerView;
    this.inputFormContainer = inputFormContainer;
    this.inputFormSection = inputFormSection;
    this.messageOverlayContainer = messageOverlayContainer;
    this.messageOverlayContent = messageOverlayContent;
    this.messageOverlayTextContainer = messageOverlayTextContainer;
    this.messageOverlayTextGuideline = messageOverlayTextGuideline;
    this.nameTextView = nameTextView;
    this.nameView = nameView;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A non-ViewGroup root fails the first lookup, so bottomBorder is logged. A ViewGroup root that
   * is not a ConstraintLayout passes the first four lookups and then throws ClassCastException at
   * the cast into messageOverlayContainer.
   */
  @Nullable
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      // Unlike the typed lookups below, the result stays a plain View with no cast, so a view of
      // any type with this id is accepted.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.conversationWidgetRecyclerView;
      RecyclerView conversationWidgetRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (conversationWidgetRecyclerView == null) {
        break missingId;
      }

      id = R.id.inputFormContainer;
      FrameLayout inputFormContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFormContainer == null) {
        break missingId;
      }

      id = R.id.inputFormSection;
      InputFormSection inputFormSection = (InputFormSection) ViewBindings.findChildViewById(rootView, id);
      if (inputFormSection == null) {
        break missingId;
      }

      // No id is set because this step cannot break out. If a later lookup fails, id holds that
      // later view's id, so the root's cast never appears in the log.
      ConstraintLayout messageOverlayContainer = (ConstraintLayout) rootView;

      id = R.id.messageOverlayContent;
      FontTextView messageOverlayContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageOverlayContent == null) {
        break missingId;
      }

      id = R.id.messageOverlayTextContainer;
      LinearLayout messageOverlayTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageOverlayTextContainer == null) {
        break missingId;
      }

      id = R.id.messageOverlayTextGuideline;
      Guideline messageOverlayTextGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (messageOverlayTextGuideline == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      FontTextView nameTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nameView;
      LinearLayout nameView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. Arguments must follow the constructor's
      // order, and several neighbours share a type, such as two FontTextViews and two
      // LinearLayouts, so a swap would still compile but bind the wrong views.
      return new MessageFragmentBinding(messageOverlayContainer, bottomBorder,
          conversationWidgetRecyclerView, inputFormContainer, inputFormSection,
          messageOverlayContainer, messageOverlayContent, messageOverlayTextContainer,
          messageOverlayTextGuideline, nameTextView, nameView, topBorder);
    }
    // For example, if nameTextView is present but nameView is missing, id holds R.id.nameView here
    // and topBorder is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
