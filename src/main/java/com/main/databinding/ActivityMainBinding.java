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
    private final FrameLayout rootView;
    public final FrameLayout root;

    private ActivityMainBinding(FrameLayout frameLayout, FrameLayout frameLayout2, LinearLayout linearLayout, FrameLayout frameLayout3, FontTextView fontTextView, FrameLayout frameLayout4) {
        this.rootView = frameLayout;
        this.fragmentPlaceholder = frameLayout2;
        this.mainActivityFrame = linearLayout;
        this.popUpBarMain = frameLayout3;
        this.popUpBarMainMessage = fontTextView;
        this.root = frameLayout4;
    }

    /**
     * Looks up the child views in a fixed order and stops at the first missing one, returning null
     * after logging its name.
     */
    public static ActivityMainBinding bind(View view) {
        // i always holds the ID being looked up, so the log names the view that was actually
        // missing. Example: if popUpBarMain is absent, i is R.id.popUpBarMain.
        int i = R.id.fragmentPlaceholder;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentPlaceholder);
        if (frameLayout != null) {
            i = R.id.mainActivityFrame;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mainActivityFrame);
            if (linearLayout != null) {
                i = R.id.popUpBarMain;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.popUpBarMain);
                if (frameLayout2 != null) {
                    i = R.id.popUpBarMainMessage;
                    FontTextView fontTextView = (FontTextView) ViewBindings.findChildViewById(view, R.id.popUpBarMainMessage);
                    if (fontTextView != null) {
                        // The root is only cast here; a root that is not a FrameLayout throws
                        // ClassCastException.
                        FrameLayout frameLayout3 = (FrameLayout) view;
                        return new ActivityMainBinding(frameLayout3, frameLayout, linearLayout, frameLayout2, fontTextView, frameLayout3);
                    }
                }
            }
        }
        LogUtil.e("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind receives the layout root rather than the parent; it is added
        // to viewGroup only when z is true.
        View view = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
