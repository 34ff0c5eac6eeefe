// Stand-in for Firebase Cloud Messaging: hands out a stand-in registration token ("fcm-standin-"
// and a random id, kept for the process). Pushes reach FirebaseMessagingService as an intent.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return instance; }

    public synchronized Task<String> getToken() {
        if (token == null) token = "fcm-standin-" + UUID.randomUUID();
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
