// Stand-in for Firebase Crashlytics: log lines, the user id and recorded exceptions are kept in
// logcat on this device; no report is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return instance; }

    public void log(String message) { Log.i(TAG, message); }

    public void recordException(Throwable throwable) { Log.w(TAG, "non-fatal", throwable); }

    public void setUserId(String identifier) { Log.i(TAG, "user id " + identifier); }

    public void setCustomKey(String key, String value) { Log.i(TAG, key + "=" + value); }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {}
}
