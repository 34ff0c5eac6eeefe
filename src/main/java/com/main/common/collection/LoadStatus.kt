/*
 * Idle, loading in a given LoadMode, or failed with an optional reason.
 */
package com.main.common.collection

sealed interface LoadStatus {
    data object Idle : LoadStatus
    data class Loading(val mode: LoadMode) : LoadStatus
    data class Failed(val reason: String?) : LoadStatus
}
