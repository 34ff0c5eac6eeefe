package com.main.workflows.startup

/**
 * Its message always starts with "Startup failed: " followed by the reason.
 */
private class StartupFailedException(reason: String) : Exception("Startup failed: $reason")
