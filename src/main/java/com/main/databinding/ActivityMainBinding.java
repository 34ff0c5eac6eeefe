/*
 * Binds the activity_main layout, whose root is a FrameLayout, to typed fields for its four
 * required children. bind checks fragmentPlaceholder, mainActivityFrame, popUpBarMain and
 * popUpBarMainMessage in that order. It stops at the first missing one, logs that child's resource
 * name and returns null. inflate creates the tree unattached, optionally adds it to a parent, and
 * then calls bind.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout fragmentPlaceholder;
    public final LinearLayout mainActivityFrame;
    public final FrameLayout popUpBarMain;
    public final FontTextView popUpBarMainMessage;
    /**
     * Both root and rootView hold the same root FrameLayout; getRoot returns rootView.
     */
    private final FrameLayout rootView;
    public final FrameLayout root;

    private ActivityMainBinding(FrameLayout rootView, FrameLayout fragmentPlaceholder, LinearLayout mainActivityFrame, FrameLayout popUpBarMain, FontTextView popUpBarMainMessage, FrameLayout root) {
        this.rootView = rootView;
        this.fragmentPlaceholder = fragmentPlaceholder;
        this.mainActivityFrame = mainActivityFrame;
        this.popUpBarMain = popUpBarMain;
        this.popUpBarMainMessage = popUpBarMainMessage;
        this.root = root;
    }

    public static ActivityMainBinding bind(View view) {
        // id always holds the ID being looked up, so the log names the view that was actually
        // missing. Example: if popUpBarMain is absent, id is R.id.popUpBarMain.
        int id = R.id.fragmentPlaceholder;
        FrameLayout fragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
        if (fragmentPlaceholder != null) {
            id = R.id.mainActivityFrame;
            LinearLayout mainActivityFrame = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mainActivityFrame);
            if (mainActivityFrame != null) {
                id = R.id.popUpBarMain;
                FrameLayout popUpBarMain = (FrameLayout) ViewBindings.findChildViewById(view, R.id.popUpBarMain);
                if (popUpBarMain != null) {
                    id = R.id.popUpBarMainMessage;
                    FontTextView popUpBarMainMessage = (FontTextView) ViewBindings.findChildViewById(view, R.id.popUpBarMainMessage);
                    if (popUpBarMainMessage != null) {
                        // The root is cast only after all four children are found, so a
                        // non-FrameLayout root throws ClassCastException rather than returning
                        // null.
                        FrameLayout frameLayout3 = (FrameLayout) view;
                        return new ActivityMainBinding(frameLayout3, fragmentPlaceholder, mainActivityFrame, popUpBarMain, popUpBarMainMessage, frameLayout3);
                    }
                }
            }
        }
        // Every failed lookup reaches this one path, so the caller gets null rather than an
        // exception.
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        // Creates a detached binding with no parent, so the caller must attach getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root rather than the parent; it is added
        // to parent only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
