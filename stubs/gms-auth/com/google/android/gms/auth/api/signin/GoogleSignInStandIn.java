// Stand-in for the Google sign-in screen (not part of the SDK's API): the result intents it hands
// back, for a test to pass to onActivityResult of the activity that started getSignInIntent().
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInStandIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStandIn() {}

    /** The user picked the account with this address; its id token is "google-" + email. */
    public static Intent accountPicked(String email, String displayName) {
        return new Intent()
            .putExtra("googleSignInAccount", new GoogleSignInAccount(email, displayName, "google-" + email))
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The user backed out of the screen. */
    public static Intent cancelled() {
        return new Intent().putExtra("googleSignInStatus", new Status(SIGN_IN_CANCELLED));
    }
}
