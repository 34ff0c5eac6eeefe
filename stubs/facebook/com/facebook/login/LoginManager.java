// Stand-in for the Facebook SDK's LoginManager: the login screen is the activity started for
// result with request code 0xface; its result (see FacebookLoginStandIn) makes the access token
// current and reaches the registered FacebookCallback, as with the SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    static final String ACTION = "com.facebook.FacebookActivity.LOGIN";
    private static final LoginManager instance = new LoginManager();
    private Set<String> requested = new HashSet<>();

    public static LoginManager getInstance() { return instance; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requested = new HashSet<>(permissions);
        activity.startActivityForResult(new Intent(ACTION), requestCode());
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        requested = new HashSet<>(permissions);
        fragment.startActivityForResult(new Intent(ACTION), requestCode());
    }

    /**
     * Only the access token is cleared here; the SDK's logOut also clears the current Profile.
     */
    public void logOut() { AccessToken.setCurrentAccessToken(null); }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode(), (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(FacebookLoginStandIn.EXTRA_TOKEN);
            String error = data == null ? null : data.getStringExtra(FacebookLoginStandIn.EXTRA_ERROR);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onCancel();
            } else {
                // The token grants every requested permission and declines none, whereas the SDK
                // reports what the user actually granted.
                AccessToken accessToken = new AccessToken(token, "standin", data.getStringExtra(FacebookLoginStandIn.EXTRA_USER_ID),
                    requested, new HashSet<>(), null);
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken, null, requested, new HashSet<>()));
            }
            return true;
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManagerImpl) callbackManager).unregisterCallback(requestCode());
    }

    private static int requestCode() { return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(); }
}
