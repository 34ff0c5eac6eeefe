/*
 * Binds a profile album card: a CardView root wrapping one ProfileAlbumViewItem. inflate builds
 * the tree and passes it to bind. bind finds the gallery item, reuses the root as shadowView, and
 * returns null after logging if the item is absent.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.main.R;
import com.main.pages.feature.profile.views.ProfileAlbumViewItem;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileAlbumViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProfileAlbumViewItem galleryImageView;

  /**
   * Same object as rootView, set by the cast in bind.
   */
  @NonNull
  public final CardView shadowView;

  private ProfileAlbumViewBinding(@NonNull CardView rootView,
      @NonNull ProfileAlbumViewItem galleryImageView, @NonNull CardView shadowView) {
    this.rootView = rootView;
    this.galleryImageView = galleryImageView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @Nullable
  public static ProfileAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater; addView attaches it when requested. A null parent
    // is valid only with attachToParent false.
    View root = inflater.inflate(R.layout.profile_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ProfileAlbumViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galleryImageView;
      ProfileAlbumViewItem galleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageView == null) {
        break missingId;
      }

      // The cast follows the single lookup. A root that is not a CardView throws
      // ClassCastException once the gallery item is found.
      CardView shadowView = ((CardView) rootView);

      return new ProfileAlbumViewBinding((CardView) rootView, galleryImageView, shadowView);
    }
    // galleryImageView is the only ID looked up, so it is the only name this log can report.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
