/*
 * Updates the host's target view accessibility importance whenever touch exploration changes, but
 * only while the host's text view exists and has input type zero.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchHost host;

    public TouchExplorationListener(TouchHost host) {
        this.host = host;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        TouchHost touchHost = this.host;
        TextView textView = touchHost.textView;
        if (textView != null && textView.getInputType() == 0) {
            // Passes 2 while touch exploration is on and 1 when it is off.
            touchHost.targetView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
