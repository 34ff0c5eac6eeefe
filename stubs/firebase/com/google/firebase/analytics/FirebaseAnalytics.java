// Stand-in for Firebase Analytics: events and user properties go to logcat only while collection
// is enabled; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /**
     * Starts enabled and is kept only in memory; the SDK honours the manifest's collection setting
     * and keeps changes across launches.
     */
    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) Log.d("FA", "event " + name + " " + params);
    }

    public void setUserId(String id) {
        if (collectionEnabled) Log.d("FA", "user id " + id);
    }

    public void setUserProperty(String name, String value) {
        if (collectionEnabled) Log.d("FA", "user property " + name + "=" + value);
    }

    public static class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String LOGIN = "login";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SIGN_UP = "sign_up";
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String SCREEN_NAME = "screen_name";
    }
}
