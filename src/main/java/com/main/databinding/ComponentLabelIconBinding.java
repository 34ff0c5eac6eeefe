/*
 * Binds the component_label_icon layout, a text view and two icons under a ConstraintLayout root,
 * to typed fields. inflate creates the layout, optionally adds it to parent, and defers to bind.
 * bind looks up iconViewEnd, iconViewStart and textView in that order, casting each, and builds
 * the binding only when all three exist. On the first missing one it logs its resource name and
 * returns null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ComponentLabelIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconViewEnd;

  @NonNull
  public final ImageView iconViewStart;

  @NonNull
  public final FontTextView textView;

  private ComponentLabelIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconViewEnd, @NonNull ImageView iconViewStart,
      @NonNull FontTextView textView) {
    this.rootView = rootView;
    this.iconViewEnd = iconViewEnd;
    this.iconViewStart = iconViewStart;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ComponentLabelIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_label_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ComponentLabelIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so at a break it names the view not found; with
    // iconViewStart absent, the log names iconViewStart and textView is not searched.
    missingId: {
      id = R.id.iconViewEnd;
      ImageView iconViewEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconViewEnd == null) {
        break missingId;
      }

      id = R.id.iconViewStart;
      ImageView iconViewStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconViewStart == null) {
        break missingId;
      }

      id = R.id.textView;
      FontTextView textView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; casting the root throws if it is not a
      // ConstraintLayout.
      return new ComponentLabelIconBinding((ConstraintLayout) rootView, iconViewEnd,
          iconViewStart, textView);
    }
    // Only the first missing id is reported, even if more of the three are absent.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
