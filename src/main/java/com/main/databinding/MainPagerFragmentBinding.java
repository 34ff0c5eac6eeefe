/*
 * Binds a layout whose ConstraintLayout root holds a MainBottomMenu and a ViewPager2. bind looks
 * both up by id, bottom menu first, and builds the binding only if both are found. Otherwise it
 * logs the resource name of the first missing view and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.main.R;
import com.main.activities.main.views.MainBottomMenu;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainPagerFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MainBottomMenu bottomNavigation;

    public final ViewPager2 mainViewPager;

    /**
     * Same instance as rootView, because bind assigns the cast root view to both.
     */
    public final ConstraintLayout root;

    private MainPagerFragmentBinding(ConstraintLayout rootView,
            MainBottomMenu bottomNavigation, ViewPager2 mainViewPager,
            ConstraintLayout root) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.mainViewPager = mainViewPager;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If both children are absent, only R.id.bottomNavigation is reported, because the lookup for
     * mainViewPager never runs.
     */
    public static MainPagerFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.bottomNavigation;
            MainBottomMenu bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.mainViewPager;
            ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mainViewPager == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout, even after both
            // children were found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new MainPagerFragmentBinding((ConstraintLayout) rootView, bottomNavigation, mainViewPager,
                    root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
