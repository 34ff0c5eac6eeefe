/*
 * Models a button background as either a solid ButtonColors set or a ButtonGradient. Each wrapper
 * compares and hashes by its single wrapped value.
 */
package com.main.compose.components.button

sealed interface ButtonThemeBackground {
    class Solid(val colors: ButtonColors) : ButtonThemeBackground {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A Solid never equals a Gradient, even when their colors coincide, because this type
            // check fails first.
            if (other !is Solid) return false

            if (colors != other.colors) return false

            return true
        }

        override fun hashCode(): Int {
            return colors.hashCode()
        }

        override fun toString(): String {
            return "Solid(colors=$colors)"
        }


    }

    class Gradient(val gradient: ButtonGradient) : ButtonThemeBackground {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gradient) return false

            if (gradient != other.gradient) return false

            return true
        }

        /**
         * Reuses the wrapped gradient's hash, which stays consistent with equals delegating to
         * that gradient.
         */
        override fun hashCode(): Int {
            return gradient.hashCode()
        }

        override fun toString(): String {
            return "Gradient(gradient=$gradient)"
        }


    }
}
