/*
 * Exception whose message puts "Startup failed: " before the given reason.
 */
package com.main.workflows.startup

internal class StartupFailedException(reason: String) : Exception("Startup failed: $reason")
