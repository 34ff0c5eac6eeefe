/*
 * Binds the all-messages relation view layout. inflate builds it from the layout resource and
 * passes the root to bind. bind looks up five required children (a container, two plain text
 * views, a gradient text view and a portrait) and stores them with the root in a new instance.
 * Lookups run in a fixed order and stop at the first absent child. That child's resource name is
 * logged before bind returns null, so callers must null-check the result.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.profile.CProfilePortrait;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ViewRelationsAllMessageViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is distinct from container, which is a LinearLayout found inside it.
   */
  private final FrameLayout rootView;

  public final LinearLayout container;

  public final FontTextView homeTextView;

  public final GradientFontTextView messageTextView;

  public final FontTextView nameTextView;

  public final CProfilePortrait portraitFrame;

  private ViewRelationsAllMessageViewBinding(FrameLayout rootView,
      LinearLayout container, FontTextView homeTextView,
      GradientFontTextView messageTextView, FontTextView nameTextView,
      CProfilePortrait portraitFrame) {
    this.rootView = rootView;
    this.container = container;
    this.homeTextView = homeTextView;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.portraitFrame = portraitFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewRelationsAllMessageViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_relations_all_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewRelationsAllMessageViewBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each step assigns id before its lookup, so when a break fires, id names exactly the missing
    // child. For example, with homeTextView absent, container is found, id becomes
    // R.id.homeTextView, and the break lands on the logging code.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.homeTextView;
      FontTextView homeTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (homeTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      GradientFontTextView messageTextView = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      FontTextView nameTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.portraitFrame;
      CProfilePortrait portraitFrame = (CProfilePortrait) ViewBindings.findChildViewById(rootView, id);
      if (portraitFrame == null) {
        break missingId;
      }

      return new ViewRelationsAllMessageViewBinding((FrameLayout) rootView, container, homeTextView, messageTextView, nameTextView, portraitFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // This null also comes out of inflate, since inflate returns bind's result directly.
    return null;
  }
}
