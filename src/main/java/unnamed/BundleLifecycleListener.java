/*
 * Callback contract for the create, start and stop lifecycle steps, each handed a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleLifecycleListener {
    void onCreate(Bundle bundle);
    void onStart(Bundle bundle);
    void onStop(Bundle bundle);
}
