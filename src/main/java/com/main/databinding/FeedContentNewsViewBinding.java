/*
 * Maps the feed_content_news_view layout onto a binding for a news card with a header, card
 * container, image and body text under a LinearLayout root. inflate produces the detached tree and
 * optionally adds it to parent. bind then resolves the four children by ID and returns null with a
 * logged resource name when one is missing.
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

public final class FeedContentNewsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView articleContentView;

  @NonNull
  public final ImageProgressView articleImageView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final LinearLayout mainContainer;

  private FeedContentNewsViewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView articleContentView, @NonNull ImageProgressView articleImageView,
      @NonNull CardView cardContainer, @NonNull CHeaderView headerView,
      @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.articleContentView = articleContentView;
    this.articleImageView = articleImageView;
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
  public static FeedContentNewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the new root, while a given parent still supplies layout
    // params. attachToParent may only be true when parent is non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.feed_content_news_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedContentNewsViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: the first null among articleContentView, articleImageView,
    // cardContainer and headerView decides which ID reaches the log.
    missingId: {
      id = R.id.articleContentView;
      FontTextView articleContentView = ViewBindings.findChildViewById(rootView, id);
      if (articleContentView == null) {
        break missingId;
      }

      id = R.id.articleImageView;
      ImageProgressView articleImageView = ViewBindings.findChildViewById(rootView, id);
      if (articleImageView == null) {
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

      // mainContainer and rootView end up as the same LinearLayout instance.
      LinearLayout mainContainer = (LinearLayout) rootView;

      return new FeedContentNewsViewBinding((LinearLayout) rootView, articleContentView,
          articleImageView, cardContainer, headerView, mainContainer);
    }
    // id still holds the ID whose lookup failed, so its name is what gets logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
