package com.main.apis.errors

import org.chromium.net.NetworkException

/**
 * Is this throwable an instance of the chrome NetworkException object
 * that means we have connectivity issues
 */
fun Throwable.isOfflineException(): Boolean {

    // Only this exact type counts; a wrapping exception whose cause is one returns false.
    if (this is NetworkException) return true
    return false

}//end
