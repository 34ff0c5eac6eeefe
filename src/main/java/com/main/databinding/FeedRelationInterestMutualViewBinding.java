/*
 * Collects the seven required children of feed_relation_interest_mutual_view behind one object
 * whose root is a LinearLayout. These are the chat button, boost badge, container, content and
 * headline text, header and portrait. inflate produces the root and hands it to bind. bind checks
 * each id in turn and constructs the binding only if none is missing. The container here is a
 * ConstraintLayout found by id, not the root.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.views.portrait.RoundPortraitView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_relation_interest_mutual_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedRelationInterestMutualViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CButtonLabel actionChatButton;

  @NonNull
  public final ImageView boostBadgeView;

  /**
   * Found by id inside the root, unlike the bindings that reuse the root as their main container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FontTextView contentView;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final FontTextView headlineView;

  @NonNull
  public final RoundPortraitView portraitOther;

  /**
   * Private, so every instance has passed all seven null checks in bind.
   */
  private FeedRelationInterestMutualViewBinding(@NonNull LinearLayout rootView,
      @NonNull CButtonLabel actionChatButton, @NonNull ImageView boostBadgeView,
      @NonNull ConstraintLayout container, @NonNull FontTextView contentView,
      @NonNull CHeaderView headerView, @NonNull FontTextView headlineView,
      @NonNull RoundPortraitView portraitOther) {
    this.rootView = rootView;
    this.actionChatButton = actionChatButton;
    this.boostBadgeView = boostBadgeView;
    this.container = container;
    this.contentView = contentView;
    this.headerView = headerView;
    this.headlineView = headlineView;
    this.portraitOther = portraitOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedRelationInterestMutualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.feed_relation_interest_mutual_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedRelationInterestMutualViewBinding bind(@NonNull View rootView) {
    // Holds the most recent lookup's id, which becomes the reported id when a lookup fails.
    int id;
    // Lookups run in this order and stop at the first null. For example, if actionChatButton and
    // boostBadgeView are found but container is not, the break leaves id at R.id.container and the
    // remaining four are never searched.
    missingId: {
      id = R.id.actionChatButton;
      // findChildViewById returns null when no descendant has the id. A view with the id but a
      // different class causes ClassCastException rather than the logged path.
      CButtonLabel actionChatButton = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
      if (actionChatButton == null) {
        break missingId;
      }

      id = R.id.boostBadgeView;
      ImageView boostBadgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boostBadgeView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentView;
      FontTextView contentView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.headlineView;
      FontTextView headlineView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = R.id.portraitOther;
      RoundPortraitView portraitOther = (RoundPortraitView) ViewBindings.findChildViewById(rootView, id);
      if (portraitOther == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated root is not a LinearLayout.
      return new FeedRelationInterestMutualViewBinding((LinearLayout) rootView, actionChatButton,
          boostBadgeView, container, contentView, headerView, headlineView, portraitOther);
    }
    // Converts the failing id into its resource name so the log shows the missing view's name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // A null result signals a missing view; callers must handle it.
    return null;
  }
}
