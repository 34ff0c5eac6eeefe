/*
 * Binds a profile text card whose CardView root contains a LinearLayout with title and content
 * text views. inflate creates the tree and passes it to bind. bind verifies the three children and
 * exposes the root a second time as shadowView. A missing child is logged by resource name and
 * null is returned.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileAboutViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contentCardContainer;

  /**
   * The root itself, not a nested card: bind assigns the cast root here.
   */
  @NonNull
  public final CardView shadowView;

  @NonNull
  public final FontTextView simpleTextContent;

  @NonNull
  public final FontTextView simpleTextTitle;

  private ProfileAboutViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayout contentCardContainer, @NonNull CardView shadowView,
      @NonNull FontTextView simpleTextContent, @NonNull FontTextView simpleTextTitle) {
    this.rootView = rootView;
    this.contentCardContainer = contentCardContainer;
    this.shadowView = shadowView;
    this.simpleTextContent = simpleTextContent;
    this.simpleTextTitle = simpleTextTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @Nullable
  public static ProfileAboutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves attaching to the addView below, so the card stays the returned root.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_about_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ProfileAboutViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentCardContainer;
      LinearLayout contentCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentCardContainer == null) {
        break missingId;
      }

      // The cast happens after contentCardContainer is found but before the text lookups. A root
      // that is not a CardView therefore throws ClassCastException once the container exists, even
      // if a text view is missing.
      CardView shadowView = ((CardView) rootView);

      // Content is looked up before title; with both absent, only simpleTextContent is reported.
      id = R.id.simpleTextContent;
      FontTextView simpleTextContent = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextContent == null) {
        break missingId;
      }

      id = R.id.simpleTextTitle;
      FontTextView simpleTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextTitle == null) {
        break missingId;
      }

      return new ProfileAboutViewBinding((CardView) rootView, contentCardContainer, shadowView, simpleTextContent, simpleTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
