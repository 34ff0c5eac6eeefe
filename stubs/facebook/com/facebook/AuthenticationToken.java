// Stand-in for the Facebook SDK: the OpenID token of a login (none is issued here).
package com.facebook;

public final class AuthenticationToken {
    private final String token;

    public AuthenticationToken(String token) { this.token = token; }

    public String getToken() { return token; }
}
