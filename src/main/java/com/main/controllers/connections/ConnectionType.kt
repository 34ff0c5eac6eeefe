package com.main.controllers.connections

import com.main.devutilities.tracking.LoginTrackerType

/** The ways an account logs in or connects. */
enum class ConnectionType(val loginTrackerType: LoginTrackerType) {
    Email(LoginTrackerType.EMAIL),
    Google(LoginTrackerType.GOOGLE),
    Facebook(LoginTrackerType.FACEBOOK),
    Apple(LoginTrackerType.APPLE);

    /** The method name the login and sign-up analytics events carry. */
    val signUpTrackerName: String
        get() = name
}
