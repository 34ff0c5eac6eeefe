/*
 * Two plain values, New and Continue, with no data or behavior.
 */
package com.main.enums

enum class ConversationState {
    New,
    Continue
}
