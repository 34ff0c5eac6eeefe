package com.main.util

/**
 * Progress of a load or upload.
 */
enum class Status {
    Initial,
    Loading,
    Loaded,
    Failed,
}
