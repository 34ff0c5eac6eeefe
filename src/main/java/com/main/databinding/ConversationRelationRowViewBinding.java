/*
 * Binds the conversation_relation_row_view layout: a row with a portrait, a badge image and three
 * text views. inflate creates the layout and passes its root to bind. bind finds five child IDs
 * one after another. It returns a binding only if all five are present; otherwise it reports the
 * first missing ID's resource name through LogUtil.e and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.views.portrait.RoundPortraitView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

/**
 * The root is used only as what getRoot returns; no field besides rootView refers to it.
 */
public final class ConversationRelationRowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boostBadgeView;

  @NonNull
  public final FontTextView contentView;

  @NonNull
  public final FontTextView matchTextView;

  /**
   * Typed as RoundPortraitView, so bind's cast requires the view with this ID to be that class or
   * a subclass.
   */
  @NonNull
  public final RoundPortraitView portraitView;

  @NonNull
  public final FontTextView titleView;

  /**
   * Stores the five found views and the root; it does no checking of its own.
   */
  private ConversationRelationRowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boostBadgeView, @NonNull FontTextView contentView,
      @NonNull FontTextView matchTextView, @NonNull RoundPortraitView portraitView,
      @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.boostBadgeView = boostBadgeView;
    this.contentView = contentView;
    this.matchTextView = matchTextView;
    this.portraitView = portraitView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRelationRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_relation_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRelationRowViewBinding bind(@NonNull View rootView) {
    // Remembers the ID currently being searched for, which the code after the block uses to name
    // the failure.
    int id;
    missingId: {
      id = R.id.boostBadgeView;
      ImageView boostBadgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boostBadgeView == null) {
        break missingId;
      }

      id = R.id.contentView;
      FontTextView contentView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.matchTextView;
      FontTextView matchTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (matchTextView == null) {
        break missingId;
      }

      id = R.id.portraitView;
      RoundPortraitView portraitView = (RoundPortraitView) ViewBindings.findChildViewById(rootView, id);
      if (portraitView == null) {
        break missingId;
      }

      id = R.id.titleView;
      FontTextView titleView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all five null checks pass; the root must be a ConstraintLayout.
      return new ConversationRelationRowViewBinding((ConstraintLayout) rootView, boostBadgeView,
          contentView, matchTextView, portraitView, titleView);
    }
    // Converts the numeric ID that failed into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returns null instead of throwing when any of the five views is absent.
    return null;
  }

}
