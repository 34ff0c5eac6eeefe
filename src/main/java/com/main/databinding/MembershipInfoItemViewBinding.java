/*
 * Binds a membership info row: a LinearLayout root with a content text view and a title text view.
 * inflate creates the row and hands it to bind, which checks the content view first and the title
 * second. On success the three references are stored together. On failure bind logs the first
 * missing id's resource name and returns null.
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

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipInfoItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView membershipInfoContent;

  @NonNull
  public final FontTextView membershipInfoTitle;

  private MembershipInfoItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView membershipInfoContent, @NonNull FontTextView membershipInfoTitle) {
    this.rootView = rootView;
    this.membershipInfoContent = membershipInfoContent;
    this.membershipInfoTitle = membershipInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation uses parent only for layout parameters. The new row is added to parent only when
   * attachToParent is true, and either way bind receives the inflated row rather than the parent.
   */
  @Nullable
  public static MembershipInfoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_info_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static MembershipInfoItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.membershipInfoContent;
      FontTextView membershipInfoContent = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoContent == null) {
        break missingId;
      }

      // Reached only when membershipInfoContent was found, so a failure here logs the title's id.
      id = R.id.membershipInfoTitle;
      FontTextView membershipInfoTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoTitle == null) {
        break missingId;
      }

      return new MembershipInfoItemViewBinding((LinearLayout) rootView, membershipInfoContent,
          membershipInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
