package com.main.activities.signup.fragments

/**
 * A sign-up page that can shake its views to show that its input was not accepted.
 */
interface ShakeViewsDelegate {
    fun shakeViews()
}
