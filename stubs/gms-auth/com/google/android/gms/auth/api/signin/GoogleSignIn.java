// Stand-in for Google sign-in (play-services-auth): reads the account from the result intent of
// the sign-in screen, as the SDK does; the screen itself is played by GoogleSignInStandIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount lastAccount;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The context is ignored and the account lives only in memory for this process; the SDK
     * restores the last account from storage.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return lastAccount; }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = data == null ? null : data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return Tasks.forException(new ApiException(status != null ? status : Status.RESULT_INTERNAL_ERROR));
        }
        lastAccount = account;
        return Tasks.forResult(account);
    }
}
