// Stand-in for the Facebook login screen (not part of the SDK's API): the result intents it hands
// back, for a test to pass to onActivityResult with request code 0xface.
package com.facebook.login;

import android.content.Intent;

public final class FacebookLoginStandIn {
    static final String EXTRA_TOKEN = "access_token";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_ERROR = "error";

    private FacebookLoginStandIn() {}

    /** The user logged in: the access token is "facebook-" + userId. Use with RESULT_OK. */
    public static Intent loggedIn(String userId) {
        return new Intent().putExtra(EXTRA_TOKEN, "facebook-" + userId).putExtra(EXTRA_USER_ID, userId);
    }

    /** The login failed with this message. */
    public static Intent failed(String message) {
        return new Intent().putExtra(EXTRA_ERROR, message);
    }
}
