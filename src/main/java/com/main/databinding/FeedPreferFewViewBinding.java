/*
 * Turns an inflated feed_prefer_few_view hierarchy into typed references kept in final fields, so
 * callers reach the card, call-to-action, header, headline, content text and image without
 * repeated lookups. inflate builds the hierarchy, optionally attaches it to a parent, and passes
 * the root to bind. bind looks up six children in a fixed order and constructs the binding only
 * when every one is found. The root itself also serves as mainContainer.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.feed.views.components.CCTAView;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_prefer_few_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedPreferFewViewBinding implements ViewBinding {
  /**
   * Same object as mainContainer; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CCTAView ctaView;

  @NonNull
  public final CHeaderView headerView;

  /**
   * bind does not find this by id but assigns the root view itself, so it and getRoot() are one
   * object.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FontTextView preferFewContentView;

  @NonNull
  public final FontTextView preferFewHeadlineView;

  @NonNull
  public final ImageView preferFewImageView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FeedPreferFewViewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardContainer,
      @NonNull CCTAView ctaView, @NonNull CHeaderView headerView,
      @NonNull LinearLayout mainContainer, @NonNull FontTextView preferFewContentView,
      @NonNull FontTextView preferFewHeadlineView, @NonNull ImageView preferFewImageView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ctaView = ctaView;
    this.headerView = headerView;
    this.mainContainer = mainContainer;
    this.preferFewContentView = preferFewContentView;
    this.preferFewHeadlineView = preferFewHeadlineView;
    this.preferFewImageView = preferFewImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedPreferFewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while the attach happens, if
    // requested, through the addView below.
    View root = inflater.inflate(R.layout.feed_prefer_few_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedPreferFewViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block, which skips construction and falls through
    // to the error path. For example, if cardContainer and ctaView are found but headerView is
    // not, id is R.id.headerView at the break and the log names that entry.
    missingId: {
      id = R.id.cardContainer;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. A view with the id but a different type makes the cast throw ClassCastException
      // instead of taking the missing path.
      CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ctaView;
      CCTAView ctaView = (CCTAView) ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root is used directly with no lookup, so id still holds R.id.headerView. If the root
      // is not a LinearLayout, this cast throws before the remaining lookups run.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.preferFewContentView;
      FontTextView preferFewContentView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (preferFewContentView == null) {
        break missingId;
      }

      id = R.id.preferFewHeadlineView;
      FontTextView preferFewHeadlineView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (preferFewHeadlineView == null) {
        break missingId;
      }

      id = R.id.preferFewImageView;
      ImageView preferFewImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (preferFewImageView == null) {
        break missingId;
      }

      return new FeedPreferFewViewBinding((LinearLayout) rootView, cardContainer, ctaView,
          headerView, mainContainer, preferFewContentView, preferFewHeadlineView,
          preferFewImageView);
    }
    // id is the lookup that returned null; getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers receive null rather than an exception when a view is absent, so they must check the
    // result.
    return null;
  }
}
