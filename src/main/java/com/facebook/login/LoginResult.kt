package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains relevant data on the result of a login attempt.
 *
 * @property accessToken The new access token
 * @property authenticationToken The new authentication token
 * @property recentlyGrantedPermissions Permissions that were recently granted.
 * @property recentlyDeniedPermissions Permissions that were recently declined.
 */
data class LoginResult
/**
 * From Java this adds a constructor without authenticationToken, which is then null.
 */
@JvmOverloads
constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
