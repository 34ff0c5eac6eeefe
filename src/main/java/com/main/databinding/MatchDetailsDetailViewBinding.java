/*
 * Binds the views of the match_details_detail_view layout to typed fields, so callers reach them
 * without doing their own lookups. Callers get an instance from inflate, which builds a new view
 * tree, or from bind, which wraps a tree that already exists; inflate always ends by calling bind.
 * bind checks each required child in a fixed order. The first child it cannot find stops it with a
 * NullPointerException that names that id. Once built, the object only holds references and never
 * reassigns them.
 */
package com.main.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.pages.feature.profile.pages.matchdetails.views.MatchDetailsDetailDistributionView;

public final class MatchDetailsDetailViewBinding implements ViewBinding {
  /**
   * Root CardView of the layout; getRoot returns it, and matchDetailsDetailShadowView refers to
   * the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout matchDetailsDetailContentContainer;

  @NonNull
  public final FontTextView matchDetailsDetailDistributionTitle;

  @NonNull
  public final MatchDetailsDetailDistributionView matchDetailsDetailDistributionView;

  @NonNull
  public final LinearLayout matchDetailsDetailItemsContainer;

  /**
   * Not a separate child: bind sets it to the root itself, so changes made through this field also
   * change the root card.
   */
  @NonNull
  public final CardView matchDetailsDetailShadowView;

  @NonNull
  public final FontTextView matchDetailsDetailTitle;

  private MatchDetailsDetailViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayout matchDetailsDetailContentContainer,
      @NonNull FontTextView matchDetailsDetailDistributionTitle,
      @NonNull MatchDetailsDetailDistributionView matchDetailsDetailDistributionView,
      @NonNull LinearLayout matchDetailsDetailItemsContainer,
      @NonNull CardView matchDetailsDetailShadowView,
      @NonNull FontTextView matchDetailsDetailTitle) {
    this.rootView = rootView;
    this.matchDetailsDetailContentContainer = matchDetailsDetailContentContainer;
    this.matchDetailsDetailDistributionTitle = matchDetailsDetailDistributionTitle;
    this.matchDetailsDetailDistributionView = matchDetailsDetailDistributionView;
    this.matchDetailsDetailItemsContainer = matchDetailsDetailItemsContainer;
    this.matchDetailsDetailShadowView = matchDetailsDetailShadowView;
    this.matchDetailsDetailTitle = matchDetailsDetailTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchDetailsDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so a non-null parent still supplies layout params, then
    // adds the view by hand below. A true attachToParent needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.match_details_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Wrapping happens in bind on both paths, so a tree missing a required id fails here too.
    return bind(root);
  }

  @NonNull
  public static MatchDetailsDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below. id keeps the last
    // id tried, so the message names the view that was missing.
    missingId: {
      id = R.id.matchDetailsDetail_contentContainer;
      // Lookups run in field-name order. If both the distribution title and the items container
      // are absent, only the distribution title's id is reported.
      LinearLayout matchDetailsDetailContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailsDetailContentContainer == null) {
        break missingId;
      }

      id = R.id.matchDetailsDetail_distributionTitle;
      FontTextView matchDetailsDetailDistributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailsDetailDistributionTitle == null) {
        break missingId;
      }

      id = R.id.matchDetailsDetail_distributionView;
      MatchDetailsDetailDistributionView matchDetailsDetailDistributionView = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailsDetailDistributionView == null) {
        break missingId;
      }

      id = R.id.matchDetailsDetail_itemsContainer;
      LinearLayout matchDetailsDetailItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailsDetailItemsContainer == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so id stays at the items container's id. A root
      // that is not a CardView throws ClassCastException at this line.
      CardView matchDetailsDetailShadowView = (CardView) rootView;

      id = R.id.matchDetailsDetail_title;
      FontTextView matchDetailsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailsDetailTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast again for the rootView field.
      return new MatchDetailsDetailViewBinding((CardView) rootView,
          matchDetailsDetailContentContainer, matchDetailsDetailDistributionTitle,
          matchDetailsDetailDistributionView, matchDetailsDetailItemsContainer,
          matchDetailsDetailShadowView, matchDetailsDetailTitle);
    }
    // getResourceName gives the id's full package:type/entry name, so a missing title is reported
    // by its resource name rather than by the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
