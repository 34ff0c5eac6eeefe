/*
 * Binds an action button and a caption text view found under a given parent to typed fields.
 * Unlike the other inflate methods here, this one takes no attach flag. It inflates
 * ef_imagepikcer_snackbar directly into parent and then binds parent itself, so the binding's root
 * is the caller's parent rather than a newly created view. A null parent is logged and yields
 * null, and a missing child id is logged by bind and also yields null.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EfImagepikcerSnackbarBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied.
   */
  private final View rootView;

  public final Button efSnackBarBtnAction;

  public final FontTextView efSnackBarTxtBottomCaption;

  private EfImagepikcerSnackbarBinding(View rootView, Button efSnackBarBtnAction,
      FontTextView efSnackBarTxtBottomCaption) {
    this.rootView = rootView;
    this.efSnackBarBtnAction = efSnackBarBtnAction;
    this.efSnackBarTxtBottomCaption = efSnackBarTxtBottomCaption;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static EfImagepikcerSnackbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ef_snack_bar_btn_action;
      Button efSnackBarBtnAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (efSnackBarBtnAction != null) {
        id = R.id.ef_snack_bar_txt_bottom_caption;
        FontTextView efSnackBarTxtBottomCaption = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (efSnackBarTxtBottomCaption != null) {
          return new EfImagepikcerSnackbarBinding(rootView, efSnackBarBtnAction,
              efSnackBarTxtBottomCaption);
        }
      }
    }
    LogUtil.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static EfImagepikcerSnackbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if (parent != null) {
          // The two-argument inflate attaches the inflated content to parent, which is why parent,
          // not the inflated result, is bound below.
          inflater.inflate(R.layout.ef_imagepikcer_snackbar, parent);
      } else {
          LogUtil.error("parent");
          return null;
      }

    return bind(parent);
  }
}
