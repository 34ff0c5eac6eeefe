/*
 * Binds the feed_ad_view layout, a LinearLayout root, to typed fields. The fields cover a
 * NativeAdView, a MediaView, text, image and card views, and the header and CTA components.
 * inflate builds the tree and hands it to bind. bind resolves twelve child ids one after another
 * in a nested chain and treats the root itself as adContainer. The constructor runs only when all
 * twelve are found. Otherwise bind logs the resource name of the first missing id and returns
 * null, so callers must check for null before filling these views.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.pages.feature.feed.views.components.CCTAView;
import com.main.pages.feature.feed.views.components.CHeaderView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds thirteen typed views besides the root; adContainer and rootView refer to the same
 * LinearLayout.
 */
public final class FeedAdViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView adBody;

  public final CButtonLabel adCTA;

  public final LinearLayout adContainer;

  public final TextView adHeadline;

  public final ImageView adIcon;

  public final CardView adIconCard;

  public final MediaView adMediaView;

  public final TextView adNotificationView;

  public final ImageView adStars;

  public final CCTAView ctaView;

  public final CHeaderView headerView;

  public final NativeAdView nativeAdView;

  public final CardView shadowCardContainer;

  private FeedAdViewBinding(LinearLayout rootView, TextView adBody, CButtonLabel adCTA,
      LinearLayout adContainer, TextView adHeadline, ImageView adIcon, CardView adIconCard,
      MediaView adMediaView, TextView adNotificationView, ImageView adStars, CCTAView ctaView,
      CHeaderView headerView, NativeAdView nativeAdView, CardView shadowCardContainer) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCTA = adCTA;
    this.adContainer = adContainer;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adIconCard = adIconCard;
    this.adMediaView = adMediaView;
    this.adNotificationView = adNotificationView;
    this.adStars = adStars;
    this.ctaView = ctaView;
    this.headerView = headerView;
    this.nativeAdView = nativeAdView;
    this.shadowCardContainer = shadowCardContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedAdViewBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so on exit from this block it names the first view not
    // found. For example, if adBody through adMediaView resolve but adNotificationView does not,
    // the log names adNotificationView.
    missingId: {
      id = R.id.adBody;
      TextView adBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adBody != null) {
        id = R.id.adCTA;
        CButtonLabel adCTA = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
        if (adCTA != null) {
          // The ad container is the root view itself
          LinearLayout adContainer = (LinearLayout) rootView;
          // No id is assigned for adContainer, so a root that is not a LinearLayout surfaces as a
          // ClassCastException rather than through the missing-id log.
          id = R.id.adHeadline;
          TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (adHeadline != null) {
            id = R.id.adIcon;
            ImageView adIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (adIcon != null) {
              id = R.id.adIconCard;
              CardView adIconCard = (CardView) ViewBindings.findChildViewById(rootView, id);
              if (adIconCard != null) {
                id = R.id.adMediaView;
                MediaView adMediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                if (adMediaView != null) {
                  id = R.id.adNotificationView;
                  TextView adNotificationView = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (adNotificationView != null) {
                    id = R.id.adStars;
                    ImageView adStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (adStars != null) {
                      id = R.id.ctaView;
                      CCTAView ctaView = (CCTAView) ViewBindings.findChildViewById(rootView, id);
                      if (ctaView != null) {
                        id = R.id.headerView;
                        CHeaderView headerView = (CHeaderView) ViewBindings.findChildViewById(rootView, id);
                        if (headerView != null) {
                          id = R.id.nativeAdView;
                          // nativeAdView is looked up by id like the other children, so it must be
                          // a descendant of the root, not the root.
                          NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
                          if (nativeAdView != null) {
                            id = R.id.shadowCardContainer;
                            CardView shadowCardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
                            if (shadowCardContainer != null) {
                              return new FeedAdViewBinding((LinearLayout) rootView, adBody, adCTA,
                                  adContainer, adHeadline, adIcon, adIconCard, adMediaView,
                                  adNotificationView, adStars, ctaView, headerView, nativeAdView,
                                  shadowCardContainer);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName converts the numeric id into its full resource name so the log is readable.
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    return null;
  }

  public static FeedAdViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false lets parent supply layout parameters without adding the view during
    // inflation.
    View view = inflater.inflate(R.layout.feed_ad_view, parent, false);

    // Attaching happens before bind, and parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }

    return bind(view);
  }
}
