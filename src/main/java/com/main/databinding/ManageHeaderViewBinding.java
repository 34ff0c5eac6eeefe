/*
 * Inflates or binds the manage header layout: a LinearLayout root holding a badge indicator, name
 * text, progress ring, gradient sub-text and picture upload view. inflate creates the view tree
 * and passes it to bind. bind finds the five children by id and returns a populated binding, or
 * logs the resource name of the first missing id and returns null. Because inflate returns bind's
 * result directly, it can also return null, and by then the view has already been added to the
 * parent when attachToParent is true.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.main.R;
import com.main.components.indicators.counter.CBadgeIndicator;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.lib.progressringview.ProgressRingView;
import com.main.views.portrait.UploadPictureView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageHeaderViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CBadgeIndicator editBadgeView;

    public final FontTextView name;

    public final ProgressRingView progressRing;

    public final GradientFontTextView subText;

    public final UploadPictureView uploadImage;

    private ManageHeaderViewBinding(LinearLayout rootView,
            CBadgeIndicator editBadgeView, FontTextView name,
            ProgressRingView progressRing, GradientFontTextView subText,
            UploadPictureView uploadImage) {
        this.rootView = rootView;
        this.editBadgeView = editBadgeView;
        this.name = name;
        this.progressRing = progressRing;
        this.subText = subText;
        this.uploadImage = uploadImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is otherwise called on
     * it.
     */
    public static ManageHeaderViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without attaching. This also makes the returned view the inflated layout itself
        // rather than the parent, and attaching is done separately below.
        View root = inflater.inflate(R.layout.manage_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order starting with editBadgeView, so if name and uploadImage are both
     * missing, only name is logged.
     */
    public static ManageHeaderViewBinding bind(View rootView) {
        // A missing child view breaks out of the block, leaving its id in id.
        int id;
        missingId: {
            id = R.id.editBadgeView;
            CBadgeIndicator editBadgeView = ViewBindings.findChildViewById(rootView, id);
            if (editBadgeView == null) {
                break missingId;
            }

            id = R.id.name;
            FontTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.progressRing;
            ProgressRingView progressRing = ViewBindings.findChildViewById(rootView, id);
            if (progressRing == null) {
                break missingId;
            }

            id = R.id.subText;
            GradientFontTextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            id = R.id.uploadImage;
            UploadPictureView uploadImage = ViewBindings.findChildViewById(rootView, id);
            if (uploadImage == null) {
                break missingId;
            }

            return new ManageHeaderViewBinding((LinearLayout) rootView, editBadgeView, name, progressRing,
                    subText, uploadImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        LogUtil.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
