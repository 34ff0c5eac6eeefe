package com.main.compose.components.online

/**
 * Online indicator state
 */
enum class OnlineState {
    Now,

    Recently;

    companion object {
        /**
         * Map API response strings to OnlineState enum
         */
        fun from(apiValue: String?): OnlineState? {
            // Matching is exact and case-sensitive. Null, unknown values and "Now" all map to
            // null.
            return when (apiValue) {
                "now" -> Now
                "recently" -> Recently
                else -> null
            }
        }
    }
}
