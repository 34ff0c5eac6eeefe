// Stand-in for the Facebook SDK: tells each tracking tracker when the current token changes.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> tracking = new CopyOnWriteArrayList<>();

    /**
     * No check that the SDK is initialised, whereas the SDK's constructor throws when it is not.
     */
    protected AccessTokenTracker() { startTracking(); }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!tracking.contains(this)) tracking.add(this);
    }

    public void stopTracking() { tracking.remove(this); }

    public boolean isTracking() { return tracking.contains(this); }

    static void changed(AccessToken oldToken, AccessToken newToken) {
        Handler main = new Handler(Looper.getMainLooper());
        for (AccessTokenTracker tracker : tracking) main.post(() -> tracker.onCurrentAccessTokenChanged(oldToken, newToken));
    }
}
