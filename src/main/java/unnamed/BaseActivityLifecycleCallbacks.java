/*
 * Implements every activity lifecycle callback with only a null check on its arguments, so
 * subclasses override just the events they need.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Calling getClass dereferences the argument, so a null activity throws
        // NullPointerException.
        activity.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        // Both the activity and the state bundle must be non-null.
        outState.getClass();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
    }
}
