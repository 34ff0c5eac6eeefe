/*
 * Binds the messages_link_view layout: a LinearLayout root holding a badge indicator, a Guideline,
 * two text views, an icon, an overlay View and a CRelationsAllPreview. inflate builds the tree and
 * passes it to bind. bind finds the seven children by id in order, and the root doubles as
 * linkBox. Any missing child stops bind, which logs its resource name and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.pages.feature.messages.views.componenets.CRelationsAllPreview;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MessagesLinkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CBadgeIndicator badgeView;

  /**
   * Guideline is a View subclass, so it is found by id like the other children.
   */
  @NonNull
  public final Guideline centerHorizontal;

  @NonNull
  public final GradientFontTextView ctaContentTextView;

  @NonNull
  public final FontTextView ctaHeadlineTextView;

  @NonNull
  public final ImageView iconView;

  /**
   * Same object as rootView: bind assigns it from the root cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout linkBox;

  @NonNull
  public final View overlayView;

  @NonNull
  public final CRelationsAllPreview relationsAllPreviewView;

  private MessagesLinkViewBinding(@NonNull LinearLayout rootView,
      @NonNull CBadgeIndicator badgeView, @NonNull Guideline centerHorizontal,
      @NonNull GradientFontTextView ctaContentTextView,
      @NonNull FontTextView ctaHeadlineTextView, @NonNull ImageView iconView,
      @NonNull LinearLayout linkBox, @NonNull View overlayView,
      @NonNull CRelationsAllPreview relationsAllPreviewView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.centerHorizontal = centerHorizontal;
    this.ctaContentTextView = ctaContentTextView;
    this.ctaHeadlineTextView = ctaHeadlineTextView;
    this.iconView = iconView;
    this.linkBox = linkBox;
    this.overlayView = overlayView;
    this.relationsAllPreviewView = relationsAllPreviewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView attaches on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.messages_link_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesLinkViewBinding bind(@NonNull View rootView) {
    // id is updated before every lookup. When a lookup fails and the block is left, id names that
    // view for the log.
    int id;
    missingId: {
      id = R.id.badgeView;
      CBadgeIndicator badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.centerHorizontal;
      Guideline centerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontal == null) {
        break missingId;
      }

      id = R.id.ctaContentTextView;
      GradientFontTextView ctaContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (ctaContentTextView == null) {
        break missingId;
      }

      id = R.id.ctaHeadlineTextView;
      FontTextView ctaHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (ctaHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root cast sits between the icon and overlay lookups. A root that is not a LinearLayout
      // passes the first five lookups and then throws ClassCastException. A missing earlier child
      // returns null before the cast is reached.
      LinearLayout linkBox = (LinearLayout) rootView;

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all seven children were found.
      id = R.id.relationsAllPreviewView;
      CRelationsAllPreview relationsAllPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (relationsAllPreviewView == null) {
        break missingId;
      }

      return new MessagesLinkViewBinding((LinearLayout) rootView, badgeView, centerHorizontal, ctaContentTextView, ctaHeadlineTextView, iconView, linkBox, overlayView, relationsAllPreviewView);
    }
    // Converts the failed id to its resource name; the caller gets null rather than an exception.
    LogUtil.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
