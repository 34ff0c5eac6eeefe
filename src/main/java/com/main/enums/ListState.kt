/*
 * Four plain list states with no data or behavior attached.
 */
package com.main.enums

enum class ListState {
    NO_CONTENT,
    HAS_CONTENT,
    OFFLINE,
    NOT_DETERMINED
}
