/*
 * Binds feed_setting_email_view, exposing its content container, call-to-action, illustration
 * image, guide text and header beside the LinearLayout root. inflate creates the hierarchy and
 * delegates to bind. bind checks five ids in sequence and constructs the binding only when none is
 * missing. Unlike some sibling bindings, it does not reuse the root as a container field;
 * contentContainer is a separate view found by id.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.feed.views.components.CCTAView;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code feed_setting_email_view} layout, whose root is a
 * {@link LinearLayout}.
 *
 * <p>{@link #bind(View)} logs and returns null when a required view is missing.
 */
public final class FeedSettingEmailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id inside the root, so it is a different object from getRoot().
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CCTAView ctaView;

  @NonNull
  public final ImageView feedEmailIllustrationView;

  @NonNull
  public final FontTextView guideContentTextView;

  @NonNull
  public final CHeaderView headerView;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private FeedSettingEmailViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull CCTAView ctaView,
      @NonNull ImageView feedEmailIllustrationView, @NonNull FontTextView guideContentTextView,
      @NonNull CHeaderView headerView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ctaView = ctaView;
    this.feedEmailIllustrationView = feedEmailIllustrationView;
    this.guideContentTextView = guideContentTextView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedSettingEmailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; any attach is done by the addView below.
    View root = inflater.inflate(R.layout.feed_setting_email_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedSettingEmailViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress for use in the error message.
    int id;
    // Lookups stop at the first null. For example, if contentContainer, ctaView and
    // feedEmailIllustrationView succeed but guideContentTextView fails, id is
    // R.id.guideContentTextView and headerView is never searched.
    missingId: {
      id = R.id.contentContainer;
      // findChildViewById returns null when no descendant has the id. A mismatched view type makes
      // the cast throw ClassCastException rather than reaching the log.
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ctaView;
      CCTAView ctaView = (CCTAView) ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.feedEmailIllustrationView;
      ImageView feedEmailIllustrationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (feedEmailIllustrationView == null) {
        break missingId;
      }

      id = R.id.guideContentTextView;
      FontTextView guideContentTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (guideContentTextView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FeedSettingEmailViewBinding((LinearLayout) rootView, contentContainer, ctaView,
          feedEmailIllustrationView, guideContentTextView, headerView);
    }
    // Looks up the resource name of the failed id so the log identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Callers must handle the null result.
    return null;
  }
}
