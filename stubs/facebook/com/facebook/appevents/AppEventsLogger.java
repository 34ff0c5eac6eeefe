// Stand-in for the Facebook SDK's AppEventsLogger: events go to logcat; nothing is sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import com.facebook.FacebookSdk;

public class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) { FacebookSdk.sdkInitialize(application); }

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName) { logEvent(eventName, null); }

    public void logEvent(String eventName, Bundle parameters) { Log.d("AppEvents", eventName + " " + parameters); }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d("AppEvents", eventName + " " + valueToSum + " " + parameters);
    }

    /**
     * Does nothing, whereas the SDK's flush sends queued events.
     */
    public void flush() {}
}
