/*
 * Groups the interaction colors into one entry per theme group and input state. Each entry holds
 * the unfocused and the focused CInputThemeInteractionStateColors. There are fifteen entries: five
 * states for each of the light, dark simple and regular dark groups. A caller picks the entry for
 * its state, then one half of it by focus.
 */
package com.main.components.inputs.enums

/**
 * default holds the unfocused entry and focused the focused one, in constructor order.
 */
@Suppress("UNUSED")
enum class CInputThemeStateColors(
    val default: CInputThemeInteractionStateColors,
    val focused: CInputThemeInteractionStateColors,
)
{
    /**
     * Each entry pairs the DEFAULT and FOCUSED values of the same group and state, passed
     * positionally in that order.
     */
    LIGHT_EMPTY(
        CInputThemeInteractionStateColors.LIGHT_EMPTY_DEFAULT,
        CInputThemeInteractionStateColors.LIGHT_EMPTY_FOCUSED
    ),
    LIGHT_FILLED(
        CInputThemeInteractionStateColors.LIGHT_FILLED_DEFAULT,
        CInputThemeInteractionStateColors.LIGHT_FILLED_FOCUSED
    ),
    LIGHT_VALIDATING(
        CInputThemeInteractionStateColors.LIGHT_VALIDATING_DEFAULT,
        CInputThemeInteractionStateColors.LIGHT_VALIDATING_FOCUSED
    ),
    LIGHT_VALID(
        CInputThemeInteractionStateColors.LIGHT_VALID_DEFAULT,
        CInputThemeInteractionStateColors.LIGHT_VALID_FOCUSED
    ),
    LIGHT_INVALID(
        CInputThemeInteractionStateColors.LIGHT_INVALID_DEFAULT,
        CInputThemeInteractionStateColors.LIGHT_INVALID_FOCUSED
    ),

    /**
     * Dark simple entries mirror the light ones state for state. No group has a DISABLED entry,
     * since getColors takes disabled colors from the theme's disabledColors.
     */
    DARK_SIMPLE_EMPTY(
        CInputThemeInteractionStateColors.DARK_SIMPLE_EMPTY_DEFAULT,
        CInputThemeInteractionStateColors.DARK_SIMPLE_EMPTY_FOCUSED
    ),
    DARK_SIMPLE_FILLED(
        CInputThemeInteractionStateColors.DARK_SIMPLE_FILLED_DEFAULT,
        CInputThemeInteractionStateColors.DARK_SIMPLE_FILLED_FOCUSED
    ),
    DARK_SIMPLE_VALIDATING(
        CInputThemeInteractionStateColors.DARK_SIMPLE_VALIDATING_DEFAULT,
        CInputThemeInteractionStateColors.DARK_SIMPLE_VALIDATING_FOCUSED
    ),
    DARK_SIMPLE_VALID(
        CInputThemeInteractionStateColors.DARK_SIMPLE_VALID_DEFAULT,
        CInputThemeInteractionStateColors.DARK_SIMPLE_VALID_FOCUSED
    ),
    DARK_SIMPLE_INVALID(
        CInputThemeInteractionStateColors.DARK_SIMPLE_INVALID_DEFAULT,
        CInputThemeInteractionStateColors.DARK_SIMPLE_INVALID_FOCUSED
    ),

    /**
     * These regular dark pairs are the only ones whose stroke differs with focus.
     */
    DARK_EMPTY(
        CInputThemeInteractionStateColors.DARK_EMPTY_DEFAULT,
        CInputThemeInteractionStateColors.DARK_EMPTY_FOCUSED
    ),
    DARK_FILLED(
        CInputThemeInteractionStateColors.DARK_FILLED_DEFAULT,
        CInputThemeInteractionStateColors.DARK_FILLED_FOCUSED
    ),
    DARK_VALIDATING(
        CInputThemeInteractionStateColors.DARK_VALIDATING_DEFAULT,
        CInputThemeInteractionStateColors.DARK_VALIDATING_FOCUSED
    ),
    /**
     * For example, focused DARK_VALID gives stroke green_normal_pressed with iconColor
     * green_normal, while unfocused gives green_normal for both.
     */
    DARK_VALID(
        CInputThemeInteractionStateColors.DARK_VALID_DEFAULT,
        CInputThemeInteractionStateColors.DARK_VALID_FOCUSED
    ),
    DARK_INVALID(
        CInputThemeInteractionStateColors.DARK_INVALID_DEFAULT,
        CInputThemeInteractionStateColors.DARK_INVALID_FOCUSED
    ),
}
