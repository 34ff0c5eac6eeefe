package com.main

/**
 * Fixed values that identify this app to servers and web pages.
 */
object ProductValues {
    const val USER_AGENT = "App-Android/134.0"
}
