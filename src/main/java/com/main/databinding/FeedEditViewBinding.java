/*
 * Binds the feed_edit_view layout, whose LinearLayout root holds a content container, a
 * call-to-action view, guide text, a header, a progress ring and a picture upload view. inflate
 * produces the tree and hands it to bind. bind locates all six children by ID and either returns
 * them in one binding with final fields or logs the first missing ID and returns null. Every field
 * besides rootView comes from a lookup; none is the root cast again.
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
import com.main.lib.progressringview.ProgressRingView;
import com.main.pages.feature.feed.views.components.CCTAView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.views.portrait.UploadPictureView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * contentContainer is a descendant found by ID, a different view from rootView.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CCTAView ctaView;

  @NonNull
  public final FontTextView guideContentTextView;

  @NonNull
  public final CHeaderView headerView;

  @NonNull
  public final ProgressRingView progressBarView;

  @NonNull
  public final UploadPictureView uploadImage;

  private FeedEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull CCTAView ctaView,
      @NonNull FontTextView guideContentTextView, @NonNull CHeaderView headerView,
      @NonNull ProgressRingView progressBarView, @NonNull UploadPictureView uploadImage) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ctaView = ctaView;
    this.guideContentTextView = guideContentTextView;
    this.headerView = headerView;
    this.progressBarView = progressBarView;
    this.uploadImage = uploadImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so inflate gets the new view back. It is then added to
    // parent only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.feed_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedEditViewBinding bind(@NonNull View rootView) {
    int id;
    // There are six guarded lookups sharing one break target, so the log names only the first
    // failure even when several views are missing.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ctaView;
      CCTAView ctaView = ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.guideContentTextView;
      FontTextView guideContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (guideContentTextView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.progressBarView;
      ProgressRingView progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.uploadImage;
      UploadPictureView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      // The only cast is of the root, done here after all lookups have succeeded, so a root that
      // is not a LinearLayout throws ClassCastException at construction.
      return new FeedEditViewBinding((LinearLayout) rootView, contentContainer, ctaView,
          guideContentTextView, headerView, progressBarView, uploadImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The logged name comes from the ID held in id at the break.
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
