// Stand-in for the Facebook SDK's CallbackManagerImpl: routes activity results to the callback
// registered for their request code.
package com.facebook.internal;

import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) { callbacks.put(requestCode, callback); }

    public void unregisterCallback(int requestCode) { callbacks.remove(requestCode); }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no callback registered for the code this returns false, whereas the SDK's version
        // falls back to callbacks registered through registerStaticCallback, which this stub
        // lacks.
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Login(0);

        private final int offset;

        RequestCodeOffset(int offset) { this.offset = offset; }

        public int toRequestCode() { return FacebookSdk.getCallbackRequestCodeOffset() + offset; }
    }
}
