/*
 * Binds the profile portrait layout, a SquareFrameLayout root carrying sixteen child views, among
 * them text views, buttons with their click areas, gradient overlays, an online indicator and a
 * ViewPager2 with its page indicator. inflate builds the tree and passes its root to bind, which
 * resolves every child by id in a fixed order. The first one missing stops the lookups; its
 * resource name is logged and bind returns null instead of a binding, so no field is left null in
 * a returned instance.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.main.R;
import com.main.components.indicators.pager.CPagerIndicatorBar2;
import com.main.components.indicators.status.COnlineIndicator;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.deprecated.views.buttons.CustomImageButton;
import com.main.lib.imagepicker.views.SquareFrameLayout;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfilePortraitViewBinding implements ViewBinding {
  private final SquareFrameLayout rootView;

  public final FontTextView ageTextView;

  public final CustomImageButton closeButton;

  public final FrameLayout closeClickArea;

  /**
   * Typed as a plain View, so bind fetches it without a cast and any view class with this id is
   * accepted.
   */
  public final View gradientOverlay;

  public final FontTextView homeTextView;

  /**
   * Also a plain View, fetched without a cast like gradientOverlay.
   */
  public final View indicatorGradient;

  public final CustomImageButton moreButton;

  public final FrameLayout moreClickArea;

  public final FontTextView nameTextView;

  public final GradientFontTextView newTextView;

  public final COnlineIndicator onlineIcon;

  public final LinearLayout onlineIndicatorContainer;

  public final FontTextView onlineText;

  public final FrameLayout plusBadge;

  public final CPagerIndicatorBar2 profilePageIndicator;

  public final ViewPager2 profileViewPager;

  /**
   * Private, so instances come from bind, and only after all sixteen lookups have succeeded.
   */
  private ProfilePortraitViewBinding(SquareFrameLayout rootView,
      FontTextView ageTextView, CustomImageButton closeButton,
      FrameLayout closeClickArea, View gradientOverlay,
      FontTextView homeTextView, View indicatorGradient,
      CustomImageButton moreButton, FrameLayout moreClickArea,
      FontTextView nameTextView, GradientFontTextView newTextView,
      COnlineIndicator onlineIcon, LinearLayout onlineIndicatorContainer,
      FontTextView onlineText, FrameLayout plusBadge,
      CPagerIndicatorBar2 profilePageIndicator, ViewPager2 profileViewPager) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.closeButton = closeButton;
    this.closeClickArea = closeClickArea;
    this.gradientOverlay = gradientOverlay;
    this.homeTextView = homeTextView;
    this.indicatorGradient = indicatorGradient;
    this.moreButton = moreButton;
    this.moreClickArea = moreClickArea;
    this.nameTextView = nameTextView;
    this.newTextView = newTextView;
    this.onlineIcon = onlineIcon;
    this.onlineIndicatorContainer = onlineIndicatorContainer;
    this.onlineText = onlineText;
    this.plusBadge = plusBadge;
    this.profilePageIndicator = profilePageIndicator;
    this.profileViewPager = profileViewPager;
  }

  /**
   * Returns the root that inflate created or that was passed to bind.
   */
  @Override
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  public static ProfilePortraitViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params during inflation; the tree is added to it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.profile_portrait_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfilePortraitViewBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so a break jumps past the block with id naming the
    // missing view; for example, if onlineIcon is absent, every view before it has been found, id
    // is R.id.onlineIcon, and the five lookups after it are skipped.
    missingId: {
      id = R.id.ageTextView;
      // A view that exists with this id but has another class makes the cast throw
      // ClassCastException rather than reach the null path below.
      FontTextView ageTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      CustomImageButton closeButton = (CustomImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeClickArea;
      FrameLayout closeClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeClickArea == null) {
        break missingId;
      }

      id = R.id.gradientOverlay;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.homeTextView;
      FontTextView homeTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (homeTextView == null) {
        break missingId;
      }

      id = R.id.indicatorGradient;
      View indicatorGradient = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGradient == null) {
        break missingId;
      }

      id = R.id.moreButton;
      CustomImageButton moreButton = (CustomImageButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.moreClickArea;
      FrameLayout moreClickArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreClickArea == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      FontTextView nameTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.newTextView;
      GradientFontTextView newTextView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      COnlineIndicator onlineIcon = (COnlineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.onlineIndicatorContainer;
      LinearLayout onlineIndicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.onlineText;
      FontTextView onlineText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.plusBadge;
      FrameLayout plusBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusBadge == null) {
        break missingId;
      }

      id = R.id.profilePageIndicator;
      // The page indicator and the ViewPager2 are fetched separately; bind does not link them to
      // each other.
      CPagerIndicatorBar2 profilePageIndicator = (CPagerIndicatorBar2) ViewBindings.findChildViewById(rootView, id);
      if (profilePageIndicator == null) {
        break missingId;
      }

      id = R.id.profileViewPager;
      ViewPager2 profileViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (profileViewPager == null) {
        break missingId;
      }

      // The root is cast last, after every child was found, so a root that is not a
      // SquareFrameLayout fails only once the children check out.
      return new ProfilePortraitViewBinding((SquareFrameLayout) rootView, ageTextView, closeButton,
          closeClickArea, gradientOverlay, homeTextView, indicatorGradient, moreButton,
          moreClickArea, nameTextView, newTextView, onlineIcon, onlineIndicatorContainer,
          onlineText, plusBadge, profilePageIndicator, profileViewPager);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the log.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
