// Stand-in for the Facebook SDK: the access token of the logged-in user, held for the process.
// Tokens minted by the login stand-in read "facebook-" + the user id (the backend stand-in's form).
package com.facebook;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Date expires;

    public AccessToken(String token, String applicationId, String userId, Set<String> permissions,
                       Set<String> declinedPermissions, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.emptySet() : new HashSet<>(permissions);
        this.declinedPermissions = declinedPermissions == null ? Collections.emptySet() : new HashSet<>(declinedPermissions);
        this.expires = expires;
    }

    public String getToken() { return token; }

    public String getApplicationId() { return applicationId; }

    public String getUserId() { return userId; }

    public Set<String> getPermissions() { return permissions; }

    public Set<String> getDeclinedPermissions() { return declinedPermissions; }

    public Date getExpires() { return expires; }

    public boolean isExpired() { return expires != null && new Date().after(expires); }

    public static synchronized AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
        }
        AccessTokenTracker.changed(old, token);
    }

    public static boolean isCurrentAccessTokenActive() {
        AccessToken token = getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    // There is no Graph server to refresh against: the token stays as it is.
    public static void refreshCurrentAccessTokenAsync() {}
}
