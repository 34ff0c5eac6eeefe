/*
 * Binds the component_dialog_dual_option layout into one holder of its root and five child views.
 * inflate creates and may attach the tree, then hands the root to bind. bind resolves the five
 * children in a fixed order and stops at the first one that is absent, logging its name and
 * returning null. A binding is built only when all five are found.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.components.dialogs.dialog.views.DialogActionCancelItem;
import com.main.custom.textviews.CountdownTextView;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentDialogDualOptionBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  public final LinearLayout dialogFrame;

  public final ImageView illustrationView;

  public final DialogActionCancelItem negativeActionView;

  public final CButtonLabel positiveActionView;

  public final FontTextView subTextView;

  public final CountdownTextView titleView;

  private ComponentDialogDualOptionBinding(LinearLayout rootView,
      LinearLayout dialogFrame, ImageView illustrationView,
      DialogActionCancelItem negativeActionView, CButtonLabel positiveActionView,
      FontTextView subTextView, CountdownTextView titleView) {
    this.rootView = rootView;
    this.dialogFrame = dialogFrame;
    this.illustrationView = illustrationView;
    this.negativeActionView = negativeActionView;
    this.positiveActionView = positiveActionView;
    this.subTextView = subTextView;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentDialogDualOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root and not parent. The explicit
    // addView then attaches it on request.
    View root = inflater.inflate(R.layout.component_dialog_dual_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentDialogDualOptionBinding bind(View rootView) {
    // If the inflated root is not a LinearLayout, this cast throws before any child is checked.
    LinearLayout dialogFrame = (LinearLayout) rootView;
    // id is reassigned before each lookup, so the error branch logs the view that failed. For
    // example, if negativeActionView is absent, its name is logged and the positive action,
    // subtext and title lookups never run.
    int id = R.id.illustrationView;
    ImageView illustrationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (illustrationView == null) {
      LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      id = R.id.negativeActionView;
      DialogActionCancelItem negativeActionView =
          (DialogActionCancelItem) ViewBindings.findChildViewById(rootView, id);
      if (negativeActionView == null) {
        LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      } else {
        id = R.id.positiveActionView;
        CButtonLabel positiveActionView = (CButtonLabel) ViewBindings.findChildViewById(rootView, id);
        if (positiveActionView == null) {
          LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
          id = R.id.subTextView;
          FontTextView subTextView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
          if (subTextView == null) {
            LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
          } else {
            id = R.id.titleView;
            // The cast requires a CountdownTextView under this id; a different declared class
            // throws instead of returning null.
            CountdownTextView titleView = (CountdownTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
              LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
              // Reached only when all five lookups returned non-null views.
              return new ComponentDialogDualOptionBinding((LinearLayout) rootView, dialogFrame,
                  illustrationView, negativeActionView, positiveActionView, subTextView, titleView);
            }
          }
        }
      }
    }
    // Every failing branch ends here, so callers get null rather than a partly filled binding.
    return null;
  }
}
