/*
 * Binds a card layout whose CardView root holds a MatchDetailPortraitPager and two
 * GradientImageView children. inflate creates the card unattached, adds it to parent on request
 * and calls bind, which looks up the three children by id in order and throws for the first one
 * absent.
 */
package com.main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.GradientImageView;
import com.main.pages.feature.match.views.MatchDetailPortraitPager;

public final class FragmentMatchCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView; bind assigns the root to both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final GradientImageView leftActionImage;

  @NonNull
  public final MatchDetailPortraitPager portraitPager;

  @NonNull
  public final GradientImageView rightActionImage;

  private FragmentMatchCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull GradientImageView leftActionImage,
      @NonNull MatchDetailPortraitPager portraitPager,
      @NonNull GradientImageView rightActionImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.leftActionImage = leftActionImage;
    this.portraitPager = portraitPager;
    this.rightActionImage = rightActionImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // Taken from the root by cast, so the card itself is never looked up or reported missing; a
      // root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      // Lookups run left image, pager, right image; if the pager and the right image are both
      // absent, only portraitPager is named in the error.
      id = R.id.leftActionImage;
      GradientImageView leftActionImage = ViewBindings.findChildViewById(rootView, id);
      if (leftActionImage == null) {
        break missingId;
      }

      id = R.id.portraitPager;
      MatchDetailPortraitPager portraitPager = ViewBindings.findChildViewById(rootView, id);
      if (portraitPager == null) {
        break missingId;
      }

      id = R.id.rightActionImage;
      GradientImageView rightActionImage = ViewBindings.findChildViewById(rootView, id);
      if (rightActionImage == null) {
        break missingId;
      }

      return new FragmentMatchCardBinding((CardView) rootView, cardView, leftActionImage,
          portraitPager, rightActionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMatchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachToRoot is false; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_match_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
