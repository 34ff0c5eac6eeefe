// Stand-in for firebase-messaging's RemoteMessage: a push read from the bundle the messaging host
// delivers (data keys, and gcm.n.* keys for the notification part).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public String getFrom() { return bundle.getString("from"); }

    public String getMessageId() { return bundle.getString("google.message_id"); }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public Notification getNotification() {
        // Any gcm.n.* key yields a notification here; the SDK instead needs gcm.n.e (or its legacy
        // gcm.notification. form) to be "1".
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) return new Notification(bundle);
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) { this.bundle = bundle; }

        public String getTitle() { return bundle.getString("gcm.n.title"); }

        public String getBody() { return bundle.getString("gcm.n.body"); }

        public String getChannelId() { return bundle.getString("gcm.n.android_channel_id"); }

        public Uri getImageUrl() {
            String image = bundle.getString("gcm.n.image");
            return image == null || image.isEmpty() ? null : Uri.parse(image);
        }

        public Integer getNotificationCount() {
            String count = bundle.getString("gcm.n.notification_count");
            return count == null ? null : Integer.valueOf(count);
        }
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) { bundle.putString("google.to", to); }

        /**
         * Keys are added on top of earlier data, unlike the SDK's setData, which replaces them.
         */
        public Builder setData(Map<String, String> data) {
            for (Map.Entry<String, String> e : data.entrySet()) bundle.putString(e.getKey(), e.getValue());
            return this;
        }

        public Builder addData(String key, String value) { bundle.putString(key, value); return this; }

        public Builder setMessageId(String messageId) { bundle.putString("google.message_id", messageId); return this; }

        public RemoteMessage build() { return new RemoteMessage(new Bundle(bundle)); }
    }
}
