package com.main.common

/**
 * Statuses carry no payload, so failure details must travel separately.
 */
enum class AsyncStatus {
    Initial,
    Loading,
    Loaded,
    Failed;
    
    /**
     * Whether this status is [Loading].
     */
    val isLoading get() = this == Loading
}
