/*
 * Names the three visual states that button colors are keyed by.
 */
package com.main.compose.components.button

enum class ButtonState {
    Default, Pressed, Disabled
}
