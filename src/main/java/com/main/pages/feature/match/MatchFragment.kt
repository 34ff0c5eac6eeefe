package com.main.pages.feature.match

/**
 * Writes to standard output with a fixed prefix so the lines can be filtered.
 */
fun debugLog(msg: String) {
    println("*** MatchFragment2: $msg")
}
