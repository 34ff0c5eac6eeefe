/*
 * Binds the feed_content_view_success layout: a LinearLayout root with a header, image, headline,
 * body text and a plain View with ID quoteBar. inflate creates the tree and passes it to bind.
 * bind resolves each child by ID in sequence and builds the binding only after all are found;
 * otherwise it logs the missing ID's name and yields null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.views.ImageProgressView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedContentViewSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView articleContentView;

  @NonNull
  public final FontTextView articleHeadlineView;

  @NonNull
  public final ImageProgressView articleImageView;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * quoteBar is typed only as View, so callers get no subclass-specific methods without a cast.
   */
  @NonNull
  public final View quoteBar;

  private FeedContentViewSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView articleContentView, @NonNull FontTextView articleHeadlineView,
      @NonNull ImageProgressView articleImageView, @NonNull CHeaderView headerView,
      @NonNull LinearLayout mainContainer, @NonNull View quoteBar) {
    this.rootView = rootView;
    this.articleContentView = articleContentView;
    this.articleHeadlineView = articleHeadlineView;
    this.articleImageView = articleImageView;
    this.headerView = headerView;
    this.mainContainer = mainContainer;
    this.quoteBar = quoteBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedContentViewSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the new root, not parent. The manual addView below
    // then attaches it only on request and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.feed_content_view_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedContentViewSuccessBinding bind(@NonNull View rootView) {
    int id;
    // In this order, the root cast for mainContainer sits between the headerView and quoteBar
    // lookups, so a missing quoteBar is only detected after that cast has succeeded.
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

      id = R.id.headerView;
      CHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // This is the same object as rootView. A root that is not a LinearLayout throws here instead
      // of taking the logged-null path.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.quoteBar;
      View quoteBar = ViewBindings.findChildViewById(rootView, id);
      if (quoteBar == null) {
        break missingId;
      }

      return new FeedContentViewSuccessBinding((LinearLayout) rootView, articleContentView,
          articleHeadlineView, articleImageView, headerView, mainContainer, quoteBar);
    }
    // If only quoteBar is absent, the first four lookups succeed, id ends as R.id.quoteBar, and
    // that ID's name is what gets logged.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
