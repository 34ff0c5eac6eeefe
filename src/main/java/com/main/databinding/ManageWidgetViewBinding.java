/*
 * Wraps a layout whose root is a single CheckoutWidgetSmall, exposed as menuWidget. inflate
 * creates the view from the manage widget layout, optionally adds it to parent, and passes it to
 * bind. bind does no id lookups, because the root itself is the widget.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.main.R;
import com.main.components.checkoutwidget.CheckoutWidgetSmall;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ManageWidgetViewBinding implements ViewBinding {
    private final CheckoutWidgetSmall rootView;

    public final CheckoutWidgetSmall menuWidget;

    private ManageWidgetViewBinding(CheckoutWidgetSmall rootView,
            CheckoutWidgetSmall menuWidget) {
        this.rootView = rootView;
        this.menuWidget = menuWidget;
    }

    @Override
    public CheckoutWidgetSmall getRoot() {
        return rootView;
    }

    public static ManageWidgetViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.manage_widget_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ManageWidgetViewBinding bind(View rootView) {
        // A null view is logged and yields null instead of failing at the cast. A non-null root of
        // another type throws ClassCastException.
        if (rootView == null) { LogUtil.error("rootView"); return null;  }

        CheckoutWidgetSmall menuWidget = (CheckoutWidgetSmall) rootView;

        return new ManageWidgetViewBinding((CheckoutWidgetSmall) rootView, menuWidget);
    }
}
