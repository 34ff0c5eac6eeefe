/*
 * Turns the profile album item layout into a holder of typed child views: inflate builds the tree
 * and passes its root to bind, which fetches each required child by id. The SquareFrameLayout root
 * also serves as the container field, so both names refer to one object. If a child is absent,
 * bind logs its resource name and returns null, so callers of inflate and bind must check for
 * null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.main.R;
import com.main.lib.imagepicker.views.SquareFrameLayout;
import com.main.views.ImageProgressView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileAlbumViewItemBinding implements ViewBinding {
  private final SquareFrameLayout rootView;

  public final SquareFrameLayout container;

  public final ImageProgressView imageContainer;

  public final LinearLayout status;

  private ProfileAlbumViewItemBinding(SquareFrameLayout rootView,
      SquareFrameLayout container, ImageProgressView imageContainer,
      LinearLayout status) {
    this.rootView = rootView;
    this.container = container;
    this.imageContainer = imageContainer;
    this.status = status;
  }

  @Override
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  public static ProfileAlbumViewItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can derive layout params from it; the
    // view is added afterwards only on request, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_album_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileAlbumViewItemBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing view for the
    // log below.
    missingId: {
      SquareFrameLayout container = (SquareFrameLayout) rootView;

      id = R.id.imageContainer;
      ImageProgressView imageContainer = (ImageProgressView) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout status = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ProfileAlbumViewItemBinding((SquareFrameLayout) rootView, container,
          imageContainer, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
