/*
 * Routes a view click to one of two static handlers on the item view, chosen by a mode fixed at
 * construction: 0 forwards it as a frame click and any other value as an action-icon click.
 */
package unnamed;

import android.view.View;

import com.main.pages.feature.prefer.views.PreferChoiceMultipleItemView;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int mode;
    public final PreferChoiceMultipleItemView view;

    public ChoiceClickListener(PreferChoiceMultipleItemView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        PreferChoiceMultipleItemView view = this.view;
        switch (mode) {
            case 0:
                PreferChoiceMultipleItemView.forwardFrameClick(view, v);
                return;
            default:
                PreferChoiceMultipleItemView.forwardActionIconClick(view, v);
                return;
        }
    }
}
