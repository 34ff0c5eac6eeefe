// Stand-in for the Play services Cronet installer: this host has no Google Play services, so the
// install always fails and the app falls back to the Java engine (org.chromium.net.impl.JavaCronetProvider).
package com.google.android.gms.net;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CronetProviderInstaller {
    public static Task<Void> installProvider(Context context) {
        return Tasks.forException(new IllegalStateException("Google Play services are not available"));
    }
}
