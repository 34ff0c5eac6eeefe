package unnamed;

import android.util.Log;

/** Logs why a view binding could not be made (a missing view, root or parent); the caller then returns null. */
public final class LogUtil {
    private static final String TAG = "ViewBinding";

    private LogUtil() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
