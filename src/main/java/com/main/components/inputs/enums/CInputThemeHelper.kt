/*
 * Resolves the Colors for an input from its theme, its state and whether it has focus. For the
 * five non-disabled states, getColors takes the theme's entry for that state. Focus then picks
 * that entry's default or focused half, which supplies only the stroke and icon color. Every other
 * color comes from theme-wide values. DISABLED builds its Colors from the theme's disabled colors
 * and returns at once, so focus plays no part there.
 */
package com.main.components.inputs.enums

import com.main.components.inputs.enums.CInputThemeColors.Colors

object CInputThemeHelper
{
    /**
     * Returns the appropriate colors based on theme, state, and focus.
     * If state is [CInputThemeState.DISABLED], [focused] will be ignored
     */
    fun getColors(
        theme: CInputThemeColors,
        state: CInputThemeState,
        focused: Boolean,
    ) : Colors { return when (state)
    {
        CInputThemeState.EMPTY -> theme.empty
        CInputThemeState.FILLED -> theme.filled
        CInputThemeState.VALIDATING -> theme.validating
        CInputThemeState.VALID -> theme.valid
        CInputThemeState.INVALID -> theme.invalid
        // This return leaves getColors directly, so the let block below never runs for DISABLED.
        CInputThemeState.DISABLED -> return Colors(
            background = theme.disabledColors.background,
            text = theme.disabledColors.text,
            helperTextDefault = theme.helperTextDefault,
            helperTextValid = theme.helperTextValid,
            helperTextInvalid = theme.helperTextInvalid,
            placeholder = theme.disabledColors.placeholder,
            cursor = theme.cursor,
            stroke = theme.disabledColors.stroke,
            actionIconColor = theme.actionIcon,
            iconColor = theme.disabledColors.iconColor,
        )
    }.let { colors ->
        val interactionState = if (focused) colors.focused else colors.default
        // Background still depends on focus, but through theme.getBackground rather than the
        // interaction entry.
        return Colors(
            background = theme.getBackground(focused),
            text = theme.text,

            helperTextDefault = theme.helperTextDefault,
            helperTextValid = theme.helperTextValid,
            helperTextInvalid = theme.helperTextInvalid,

            placeholder = theme.placeholder,
            cursor = theme.cursor,

            stroke = interactionState.stroke,

            actionIconColor = theme.actionIcon,
            iconColor = interactionState.iconColor,
        )
    }
    }
}
