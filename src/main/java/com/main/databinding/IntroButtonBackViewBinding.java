/*
 * Wraps a layout made of a single ImageView and exposes that view as backAction, so bind needs no
 * child lookups. A null view is logged and yields null, and a non-null root of another type throws
 * ClassCastException at the cast.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ImageView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class IntroButtonBackViewBinding implements ViewBinding {
    private final ImageView rootView;

    public final ImageView backAction;

    private IntroButtonBackViewBinding(ImageView rootView, ImageView backAction) {
        this.rootView = rootView;
        this.backAction = backAction;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static IntroButtonBackViewBinding bind(View rootView) {
        if (rootView == null) { LogUtil.error("rootView"); return null;  }

        ImageView backAction = (ImageView) rootView;

        return new IntroButtonBackViewBinding((ImageView) rootView, backAction);
    }
}
