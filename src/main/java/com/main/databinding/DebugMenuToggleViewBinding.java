/*
 * Binds a toggle row of a debug menu: a ConstraintLayout root holding a label, a SwitchCompat and
 * a plain border view. bind resolves the three children in order, border first and label last, and
 * builds the binding only when all exist. inflate wraps bind, so both return null after logging
 * the first missing id's resource name.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugMenuToggleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout debugMenuToggleFrame;

  @NonNull
  public final View devToggleBorder;

  @NonNull
  public final SwitchCompat devToggleSwitch;

  @NonNull
  public final TextView devToggleTxt;

  private DebugMenuToggleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout debugMenuToggleFrame, @NonNull View devToggleBorder,
      @NonNull SwitchCompat devToggleSwitch, @NonNull TextView devToggleTxt) {
    this.rootView = rootView;
    this.debugMenuToggleFrame = debugMenuToggleFrame;
    this.devToggleBorder = devToggleBorder;
    this.devToggleSwitch = devToggleSwitch;
    this.devToggleTxt = devToggleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DebugMenuToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_menu_toggle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugMenuToggleViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // The root doubles as the frame, so debugMenuToggleFrame is rootView itself, and this cast
      // throws before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout debugMenuToggleFrame = (ConstraintLayout) rootView;

      id = R.id.devToggleBorder;
      // Only a plain View is needed for the border, so no cast is applied to this lookup's result.
      View devToggleBorder = ViewBindings.findChildViewById(rootView, id);
      if (devToggleBorder == null) {
        break missingId;
      }

      id = R.id.devToggleSwitch;
      SwitchCompat devToggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (devToggleSwitch == null) {
        break missingId;
      }

      id = R.id.devToggleTxt;
      TextView devToggleTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (devToggleTxt == null) {
        break missingId;
      }

      return new DebugMenuToggleViewBinding((ConstraintLayout) rootView, debugMenuToggleFrame,
          devToggleBorder, devToggleSwitch, devToggleTxt);
    }
    // id still holds the last id assigned before the break, so the log names the first missing
    // child. For example, it holds R.id.devToggleSwitch when the border was found but the switch
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
