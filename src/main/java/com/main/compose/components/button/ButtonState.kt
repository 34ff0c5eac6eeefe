package com.main.compose.components.button

/**
 * Private to this file, so no other file can refer to it.
 */
private enum class ButtonState {
    Default, Pressed, Disabled
}
