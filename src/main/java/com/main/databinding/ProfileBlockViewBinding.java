/*
 * Wraps the profile block card layout: inflate builds it and bind checks that the blockContent
 * text view exists before returning a holder. The CardView root is exposed both as getRoot() and
 * as shadowView, one object under two names. A missing blockContent is logged by resource name and
 * yields null rather than an exception.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBlockViewBinding implements ViewBinding {
  private final CardView rootView;

  public final FontTextView blockContent;

  public final CardView shadowView;

  private ProfileBlockViewBinding(CardView rootView,
      FontTextView blockContent, CardView shadowView) {
    this.rootView = rootView;
    this.blockContent = blockContent;
    this.shadowView = shadowView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ProfileBlockViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout params come from it; adding happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_block_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileBlockViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blockContent;
      FontTextView blockContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (blockContent == null) {
        break missingId;
      }

      CardView shadowView = (CardView) rootView;

      return new ProfileBlockViewBinding((CardView) rootView, blockContent, shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
