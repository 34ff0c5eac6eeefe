/*
 * Wires the feed_content_blog_view layout to fields for a blog card: header, card container,
 * image, tag, headline and body text, plus the LinearLayout root. Callers either use inflate,
 * which creates the tree and forwards it to bind, or call bind on a tree they already have. bind
 * checks six child IDs in order and returns null after logging the first one that cannot be found,
 * so a non-null result has every field set.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.views.ImageProgressView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedContentBlogViewBinding implements ViewBinding {
  /**
   * rootView is what getRoot returns, and it is the same object as mainContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView articleContentView;

  @NonNull
  public final FontTextView articleHeadlineView;

  @NonNull
  public final ImageProgressView articleImageView;

  @NonNull
  public final FontTextView articleTagView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final LinearLayout mainContainer;

  private FeedContentBlogViewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView articleContentView, @NonNull FontTextView articleHeadlineView,
      @NonNull ImageProgressView articleImageView, @NonNull FontTextView articleTagView,
      @NonNull CardView cardContainer, @NonNull CHeaderView headerView,
      @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.articleContentView = articleContentView;
    this.articleHeadlineView = articleHeadlineView;
    this.articleImageView = articleImageView;
    this.articleTagView = articleTagView;
    this.cardContainer = cardContainer;
    this.headerView = headerView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedContentBlogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate's return value as the new root. The addView that follows
    // runs only when attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_content_blog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedContentBlogViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run articleContentView, articleHeadlineView, articleImageView, articleTagView,
    // cardContainer, then headerView. If both the tag and the header are absent, only the tag is
    // reported, because the block is left at the first null.
    missingId: {
      id = R.id.articleContentView;
      FontTextView articleContentView = ViewBindings.findChildViewById(rootView, id);
      if (articleContentView == null) {
        break missingId;
      }

      id = R.id.articleHeadlineView;
      FontTextView articleHeadlineView = ViewBindings.findChildViewById(rootView, id);
      if (articleHeadlineView == null) {
        break missingId;
      }

      id = R.id.articleImageView;
      ImageProgressView articleImageView = ViewBindings.findChildViewById(rootView, id);
      if (articleImageView == null) {
        break missingId;
      }

      id = R.id.articleTagView;
      FontTextView articleTagView = ViewBindings.findChildViewById(rootView, id);
      if (articleTagView == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // mainContainer comes from casting the root rather than from a search, since
      // findChildViewById only looks among the root's descendants.
      LinearLayout mainContainer = (LinearLayout) rootView;

      return new FeedContentBlogViewBinding((LinearLayout) rootView, articleContentView,
          articleHeadlineView, articleImageView, articleTagView, cardContainer, headerView,
          mainContainer);
    }
    // The name is resolved only on failure, from whichever ID id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
