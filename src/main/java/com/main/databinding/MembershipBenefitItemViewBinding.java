/*
 * Binds one benefit row: a LinearLayout root holding a gradient icon and a title text view.
 * inflate creates the row from its layout resource and defers to bind, which looks up the icon
 * first and the title second. An instance exists only after both lookups succeed. Otherwise bind
 * logs the resource name of the first missing id and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.custom.GradientImageView;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipBenefitItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientImageView membershipInfoIcon;

  @NonNull
  public final FontTextView membershipInfoTitle;

  private MembershipBenefitItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull GradientImageView membershipInfoIcon,
      @NonNull FontTextView membershipInfoTitle) {
    this.rootView = rootView;
    this.membershipInfoIcon = membershipInfoIcon;
    this.membershipInfoTitle = membershipInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static MembershipBenefitItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_benefit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static MembershipBenefitItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters only for the log: if both children are missing, id still names
    // membershipInfoIcon, because the block is left at the first failed lookup.
    missingId: {
      id = R.id.membershipInfoIcon;
      GradientImageView membershipInfoIcon = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoIcon == null) {
        break missingId;
      }

      id = R.id.membershipInfoTitle;
      FontTextView membershipInfoTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; the cast throws ClassCastException for any other root type.
      return new MembershipBenefitItemViewBinding((LinearLayout) rootView, membershipInfoIcon,
          membershipInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
