/*
 * Implemented by LoginActivity and SignUpActivity, each of which passes itself to
 * SessionController's login calls.
 */
package com.main.activities.login

import com.main.controllers.connections.ConnectionType
import com.main.enums.LoginAction

/**
 * Told the outcome of a backend login (SessionController.loginOnBackendWith*).
 */
interface LoginInterface {
    fun loginSuccessful()

    /**
     * When loginAction is SignUp, implementers may start a sign-up for connectionType instead of
     * showing message.
     */
    fun loginFailed(
        errorName: String?,
        message: String?,
        status: Int,
        error: Throwable?,
        loginAction: LoginAction,
        connectionType: ConnectionType?,
    )

    fun loginFailedDeactivatedAccount(connectionType: ConnectionType)
}
