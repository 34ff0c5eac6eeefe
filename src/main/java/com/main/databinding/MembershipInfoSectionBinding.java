/*
 * Binds a membership info section: a ConstraintLayout root holding a CardView and a LinearLayout.
 * inflate builds the section and calls bind, which looks up the card first and the linear layout
 * second and returns a binding only when both exist. On the first miss, bind logs that id's
 * resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipInfoSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final LinearLayout membershipInfoView;

  private MembershipInfoSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull LinearLayout membershipInfoView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.membershipInfoView = membershipInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static MembershipInfoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_info_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole subtree of every root child, so the linear layout may sit
   * inside the card rather than directly under the root.
   */
  @Nullable
  public static MembershipInfoSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardContainer;
      CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.membershipInfoView;
      LinearLayout membershipInfoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type makes this cast throw.
      return new MembershipInfoSectionBinding((ConstraintLayout) rootView, cardContainer,
          membershipInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
