/*
 * Holds start and end gradient colors for the default, pressed and disabled button states. All six
 * colors are compared by value, so palettes with matching colors count as the same gradient.
 */
package com.main.compose.components.button

import androidx.compose.ui.graphics.Color

class ButtonGradient(
    val defaultStart: Color,
    val defaultEnd: Color,
    val pressedStart: Color,
    val pressedEnd: Color,
    val disabledStart: Color,
    val disabledEnd: Color
) {
    /**
     * An identity match returns early. Otherwise all six colors must match, so swapping a start
     * and end color makes two gradients unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonGradient) return false

        if (defaultStart != other.defaultStart) return false
        if (defaultEnd != other.defaultEnd) return false
        if (pressedStart != other.pressedStart) return false
        if (pressedEnd != other.pressedEnd) return false
        if (disabledStart != other.disabledStart) return false
        if (disabledEnd != other.disabledEnd) return false

        return true
    }

    /**
     * Folds all six hashes in the same order that equals compares them, which keeps equal
     * instances hashing alike.
     */
    override fun hashCode(): Int {
        var result = defaultStart.hashCode()
        result = 31 * result + defaultEnd.hashCode()
        result = 31 * result + pressedStart.hashCode()
        result = 31 * result + pressedEnd.hashCode()
        result = 31 * result + disabledStart.hashCode()
        result = 31 * result + disabledEnd.hashCode()
        return result
    }

    override fun toString(): String {
        return "ButtonGradient(defaultStart=$defaultStart, defaultEnd=$defaultEnd, pressedStart=$pressedStart, pressedEnd=$pressedEnd, disabledStart=$disabledStart, disabledEnd=$disabledEnd)"
    }


}
