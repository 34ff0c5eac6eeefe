/*
 * Names the two interaction states an input is drawn in, unfocused and focused.
 */
package com.main.components.inputs.enums

@Suppress("UNUSED")
enum class CInputThemeInteractionState {
    DEFAULT,
    FOCUSED;
}
