/*
 * Binds a guide card layout with a FrameLayout root, exposing a blur image, a center view, two
 * ConstraintLayout containers, an action button label, and left and right text views. bind
 * resolves seven children by id in field order and takes guideFrame from the root itself. It
 * builds the binding only when every lookup succeeds; otherwise it logs the first missing view's
 * resource name and returns null, so callers must check for null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MatchGuideCardFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView blurView;

    public final View centerView;

    public final ConstraintLayout container;

    public final CButtonLabel guideActionButton;

    public final ConstraintLayout guideContainer;

    /**
     * Holds the root frame itself rather than a child, so it and getRoot() refer to the same view.
     */
    public final FrameLayout guideFrame;

    public final FontTextView leftTextView;

    public final FontTextView rightTextView;

    private MatchGuideCardFragmentBinding(FrameLayout rootView,
            ImageView blurView, View centerView,
            ConstraintLayout container, CButtonLabel guideActionButton,
            ConstraintLayout guideContainer, FrameLayout guideFrame,
            FontTextView leftTextView, FontTextView rightTextView) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.centerView = centerView;
        this.container = container;
        this.guideActionButton = guideActionButton;
        this.guideContainer = guideContainer;
        this.guideFrame = guideFrame;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order decides what gets reported. With centerView and rightTextView both absent, the
     * break happens at centerView, and only that name reaches the log.
     */
    public static MatchGuideCardFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.blurView;
            ImageView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.centerView;
            View centerView = ViewBindings.findChildViewById(rootView, id);
            if (centerView == null) {
                break missingId;
            }

            // container and guideContainer are both ConstraintLayouts but have separate ids, so
            // each must exist under the root.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.guideActionButton;
            CButtonLabel guideActionButton = ViewBindings.findChildViewById(rootView, id);
            if (guideActionButton == null) {
                break missingId;
            }

            id = R.id.guideContainer;
            ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
            if (guideContainer == null) {
                break missingId;
            }

            // Cast placed after the guideContainer check, so a root that is not a FrameLayout
            // throws ClassCastException before leftTextView and rightTextView are looked up.
            FrameLayout guideFrame = (FrameLayout) rootView;

            id = R.id.leftTextView;
            FontTextView leftTextView = ViewBindings.findChildViewById(rootView, id);
            if (leftTextView == null) {
                break missingId;
            }

            id = R.id.rightTextView;
            FontTextView rightTextView = ViewBindings.findChildViewById(rootView, id);
            if (rightTextView == null) {
                break missingId;
            }

            return new MatchGuideCardFragmentBinding((FrameLayout) rootView, blurView, centerView, container,
                    guideActionButton, guideContainer, guideFrame, leftTextView, rightTextView);
        }
        // getResourceName turns the id left by the break into its package:type/entry name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
