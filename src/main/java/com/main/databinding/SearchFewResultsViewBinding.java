/*
 * Binds the search_few_results_view layout, a LinearLayout root with one CButtonLabel, to a typed
 * field. inflate creates the layout and hands it to bind, which looks up the button by id and, if
 * it is missing, logs and returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.main.R;
import com.main.components.buttons.CButtonLabel;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class SearchFewResultsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CButtonLabel preferCTAButton;

  private SearchFewResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull CButtonLabel preferCTAButton) {
    this.rootView = rootView;
    this.preferCTAButton = preferCTAButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFewResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; attaching happens below so that bind gets the
    // LinearLayout root rather than parent.
    View root = inflater.inflate(R.layout.search_few_results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFewResultsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preferCTAButton;
      CButtonLabel preferCTAButton = ViewBindings.findChildViewById(rootView, id);
      if (preferCTAButton == null) {
        break missingId;
      }

      return new SearchFewResultsViewBinding((LinearLayout) rootView, preferCTAButton);
    }
    // The only lookup that can fail is preferCTAButton, so this always logs that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
