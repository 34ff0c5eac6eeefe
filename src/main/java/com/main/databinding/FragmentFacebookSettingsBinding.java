/*
 * Binds a settings layout whose LinearLayout root contains one FocusFinderFreeListView under id
 * connectionsList. Callers pass an already inflated root to bind, which returns the binding or
 * throws naming the absent id.
 */
package com.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;

import com.main.R;
import com.main.custom.FocusFinderFreeListView;

public final class FragmentFacebookSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FocusFinderFreeListView connectionsList;

  private FragmentFacebookSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FocusFinderFreeListView connectionsList) {
    this.rootView = rootView;
    this.connectionsList = connectionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacebookSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.connectionsList;
      FocusFinderFreeListView connectionsList = ViewBindings.findChildViewById(rootView, id);
      if (connectionsList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // before the binding exists.
      return new FragmentFacebookSettingsBinding((LinearLayout) rootView, connectionsList);
    }
    // For an absent list the message ends with the package-qualified name ending in
    // id/connectionsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
