/*
 * Binds the membership benefit card: a ConstraintLayout root holding two custom benefit section
 * item views and a CardView container. inflate creates the view tree from the layout resource and
 * then relies on bind, which finds the three children in a fixed order. A binding is returned only
 * when all three are found. On the first miss, bind logs that id's resource name and returns null,
 * so callers must handle a null result.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.pages.settings.membership.views.MembershipBenefitSectionItemView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MembershipBenefitViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MembershipBenefitSectionItemView benefitItemPhotos;

  @NonNull
  public final MembershipBenefitSectionItemView benefitItemRelationRx;

  @NonNull
  public final CardView cardContainer;

  private MembershipBenefitViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MembershipBenefitSectionItemView benefitItemPhotos,
      @NonNull MembershipBenefitSectionItemView benefitItemRelationRx,
      @NonNull CardView cardContainer) {
    this.rootView = rootView;
    this.benefitItemPhotos = benefitItemPhotos;
    this.benefitItemRelationRx = benefitItemRelationRx;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout parameters from it
   * without attaching. The explicit addView then attaches the view only when asked, before bind
   * runs.
   */
  @Nullable
  public static MembershipBenefitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_benefit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static MembershipBenefitViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Both section item views are cast to MembershipBenefitSectionItemView, so each id must belong
    // to a view of that type in the layout or the cast throws. A missing view instead leads to the
    // logged failure path.
    missingId: {
      id = R.id.benefitItemPhotos;
      MembershipBenefitSectionItemView benefitItemPhotos = (MembershipBenefitSectionItemView) ViewBindings.findChildViewById(rootView, id);
      if (benefitItemPhotos == null) {
        break missingId;
      }

      id = R.id.benefitItemRelationRx;
      MembershipBenefitSectionItemView benefitItemRelationRx = (MembershipBenefitSectionItemView) ViewBindings.findChildViewById(rootView, id);
      if (benefitItemRelationRx == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      return new MembershipBenefitViewBinding((ConstraintLayout) rootView, benefitItemPhotos,
          benefitItemRelationRx, cardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
