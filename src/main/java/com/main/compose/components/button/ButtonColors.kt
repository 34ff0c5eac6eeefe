/*
 * Holds one color for each ButtonState value of a button part. Equality is by value, so two
 * instances with the same three colors compare equal.
 */
package com.main.compose.components.button

import androidx.compose.ui.graphics.Color

class ButtonColors(
    val default: Color,
    val pressed: Color,
    val disabled: Color
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonColors) return false

        if (default != other.default) return false
        if (pressed != other.pressed) return false
        if (disabled != other.disabled) return false

        return true
    }

    /**
     * Combines the three color hashes in declaration order with the multiplier 31. These are the
     * same fields equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = default.hashCode()
        result = 31 * result + pressed.hashCode()
        result = 31 * result + disabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "ButtonColors(default=$default, pressed=$pressed, disabled=$disabled)"
    }


}
