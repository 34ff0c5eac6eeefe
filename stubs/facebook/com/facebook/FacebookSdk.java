// Stand-in for the Facebook SDK (facebook-core): only the "initialised" flag. The real SDK starts
// itself at launch from its content provider; here AppEventsLogger.activateApp or sdkInitialize does.
package com.facebook;

import android.content.Context;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FacebookSdk {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private FacebookSdk() {}

    public static void sdkInitialize(Context context) { initialized.set(true); }

    public static boolean isInitialized() { return initialized.get(); }

    public static int getCallbackRequestCodeOffset() { return 0xface; }
}
