/*
 * Lists the states that input colors are chosen by; DISABLED makes getColors ignore focus.
 */
package com.main.components.inputs.enums

@Suppress("UNUSED")
enum class CInputThemeState {
    EMPTY,
    FILLED,
    VALIDATING,
    VALID,
    INVALID,
    DISABLED
}
