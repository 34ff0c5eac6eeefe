// Stand-in for Google sign-in (play-services-auth): the options a sign-in client is made with.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);
    private final String serverClientId;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public String getServerClientId() { return serverClientId; }

    public boolean isIdTokenRequested() { return serverClientId != null; }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(String clientId) {
            if (clientId == null || clientId.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
            if (serverClientId != null && !serverClientId.equals(clientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            serverClientId = clientId;
            return this;
        }

        /**
         * Recorded only: accounts here carry an e-mail whether or not it was requested.
         */
        public Builder requestEmail() { emailRequested = true; return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(serverClientId, emailRequested); }
    }
}
