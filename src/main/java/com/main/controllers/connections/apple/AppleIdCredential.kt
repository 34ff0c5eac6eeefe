package com.main.controllers.connections.apple

import android.net.Uri

/** What Sign in with Apple hands back on its redirect: the code and id token for the backend. */
data class AppleIdCredential(
    val appleCode: String,
    val appleIdToken: String,
    val email: String = "",
    val name: String? = null,
) {
    companion object {
        /** Reads the redirect's query; null when the code or the id token is missing. */
        fun from(url: String): AppleIdCredential? {
            val uri = Uri.parse(url)
            val code = uri.getQueryParameter("code")?.takeIf { it.isNotBlank() } ?: return null
            val idToken = uri.getQueryParameter("id_token")?.takeIf { it.isNotBlank() } ?: return null
            return AppleIdCredential(code, idToken, uri.getQueryParameter("email").orEmpty(), uri.getQueryParameter("name"))
        }
    }
}
