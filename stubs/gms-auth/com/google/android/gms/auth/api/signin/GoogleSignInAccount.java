// Stand-in for Google sign-in: the signed-in account. Its id token is "google-" + the e-mail
// address, the form the backend stand-in accepts for google_id_token.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {
    private final String email;
    private final String displayName;
    private final String idToken;

    GoogleSignInAccount(String email, String displayName, String idToken) {
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    /**
     * Derived from the e-mail's hashCode, whereas the SDK returns the account's own Google id.
     */
    public String getId() { return Integer.toHexString(email.hashCode()); }

    public String getEmail() { return email; }

    public String getIdToken() { return idToken; }

    public String getDisplayName() { return displayName; }

    /**
     * The whole display name stands in for the given name.
     */
    public String getGivenName() { return displayName; }

    public String getFamilyName() { return null; }

    public Uri getPhotoUrl() { return null; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(displayName);
        out.writeString(idToken);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) { return new GoogleSignInAccount[size]; }
    };
}
