/*
 * Binds a location preference card. Its ConstraintLayout root holds a card, a LinearLayout frame,
 * a segmented container with three tab buttons, a home area input and a distance input. inflate
 * builds the tree and delegates to bind. bind checks eight child IDs in a fixed order and aliases
 * the root as preferDetailsFrame. On the first absent child it logs that child's resource name and
 * returns null, so no partly filled binding is ever returned.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.pages.feature.prefer.views.PreferAreaItemView;
import com.main.pages.feature.prefer.views.PreferDistanceItemView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferLocationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final PreferDistanceItemView distanceInputView;

  /**
   * Here frame is a child LinearLayout found by ID, not the root as in the FrameLayout bindings.
   */
  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final PreferAreaItemView homeInputView;

  @NonNull
  public final Button locationTabGlobal;

  @NonNull
  public final Button locationTabNearMe;

  @NonNull
  public final Button locationTabNearPlace;

  /**
   * Same instance as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout preferDetailsFrame;

  @NonNull
  public final LinearLayout segmentedButtonsContainer;

  private PreferLocationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull PreferDistanceItemView distanceInputView,
      @NonNull LinearLayout frame, @NonNull PreferAreaItemView homeInputView,
      @NonNull Button locationTabGlobal, @NonNull Button locationTabNearMe,
      @NonNull Button locationTabNearPlace, @NonNull ConstraintLayout preferDetailsFrame,
      @NonNull LinearLayout segmentedButtonsContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.distanceInputView = distanceInputView;
    this.frame = frame;
    this.homeInputView = homeInputView;
    this.locationTabGlobal = locationTabGlobal;
    this.locationTabNearMe = locationTabNearMe;
    this.locationTabNearPlace = locationTabNearPlace;
    this.preferDetailsFrame = preferDetailsFrame;
    this.segmentedButtonsContainer = segmentedButtonsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static PreferLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the card, so the inflated root is what bind receives. addView
    // attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.prefer_location_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static PreferLocationRowBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it names only the first missing child. For
    // example, if frame and homeInputView are both absent, frame is logged, because cardContainer
    // and distanceInputView passed and frame is checked next.
    int id;
    missingId: {
      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.distanceInputView;
      PreferDistanceItemView distanceInputView = ViewBindings.findChildViewById(rootView, id);
      if (distanceInputView == null) {
        break missingId;
      }

      id = R.id.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.homeInputView;
      PreferAreaItemView homeInputView = ViewBindings.findChildViewById(rootView, id);
      if (homeInputView == null) {
        break missingId;
      }

      // The tab buttons are checked in the order global, near me, near place. If all three are
      // absent, only location_tab_global is reported.
      id = R.id.location_tab_global;
      Button locationTabGlobal = ViewBindings.findChildViewById(rootView, id);
      if (locationTabGlobal == null) {
        break missingId;
      }

      id = R.id.location_tab_near_me;
      Button locationTabNearMe = ViewBindings.findChildViewById(rootView, id);
      if (locationTabNearMe == null) {
        break missingId;
      }

      id = R.id.location_tab_near_place;
      Button locationTabNearPlace = ViewBindings.findChildViewById(rootView, id);
      if (locationTabNearPlace == null) {
        break missingId;
      }

      // This cast falls between the tab lookups and the container lookup. A root that is not a
      // ConstraintLayout throws only after the first seven children were found. A missing
      // segmented_buttons_container is still caught after the cast and logged.
      ConstraintLayout preferDetailsFrame = ((ConstraintLayout) rootView);

      id = R.id.segmented_buttons_container;
      LinearLayout segmentedButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonsContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field of the new binding is non-null.
      return new PreferLocationRowBinding((ConstraintLayout) rootView, cardContainer, distanceInputView, frame, homeInputView, locationTabGlobal, locationTabNearMe, locationTabNearPlace, preferDetailsFrame, segmentedButtonsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
