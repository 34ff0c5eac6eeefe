/*
 * Bundles a button's background, its content colors and optional stroke colors. Equality is by
 * value over all three.
 */
package com.main.compose.components.button

class ButtonTheme(
    val background: ButtonThemeBackground,
    val content: ButtonColors,
    val stroke: ButtonColors? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonTheme) return false

        if (background != other.background) return false
        if (content != other.content) return false
        if (stroke != other.stroke) return false

        return true
    }

    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + content.hashCode()
        // A missing stroke hashes as 0. Two themes without a stroke therefore hash and compare
        // alike, because null equals null in equals.
        result = 31 * result + (stroke?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ButtonTheme(background=$background, content=$content, stroke=$stroke)"
    }


}
