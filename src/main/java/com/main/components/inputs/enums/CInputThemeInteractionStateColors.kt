/*
 * Lists the stroke and icon color resource for each theme group, input state and interaction
 * state. Entries are named by group, then state, then DEFAULT or FOCUSED. CInputThemeStateColors
 * pairs each DEFAULT entry with its FOCUSED twin, so one state carries both choices. There is no
 * entry for DISABLED.
 */
package com.main.components.inputs.enums

import com.main.R

/**
 * stroke and iconColor are color resource ids; null means the entry supplies no value for that
 * part.
 */
@Suppress("UNUSED")
enum class CInputThemeInteractionStateColors(
    val stroke: Int?,
    val iconColor: Int?
)
{
    // Regular Light------------------------------------------------------------------------

    LIGHT_EMPTY_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    /**
     * In the light group every stroke is null, and EMPTY sets no icon color in either interaction
     * state.
     */
    LIGHT_EMPTY_FOCUSED(
        stroke = null,
        iconColor = null
    ),

    LIGHT_FILLED_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    /**
     * FILLED is the only light state where focus changes anything: the icon turns white only when
     * focused.
     */
    LIGHT_FILLED_FOCUSED(
        stroke = null,
        iconColor = R.color.cc_icon_white
    ),

    LIGHT_VALIDATING_DEFAULT(
        stroke = null,
        iconColor = R.color.cc_icon_white
    ),
    LIGHT_VALIDATING_FOCUSED(
        stroke = null,
        iconColor = R.color.cc_icon_white
    ),

    LIGHT_VALID_DEFAULT(
        stroke = null,
        iconColor = R.color.cc_icon_white
    ),
    LIGHT_VALID_FOCUSED(
        stroke = null,
        iconColor = R.color.cc_icon_white
    ),

    /**
     * INVALID uses the red icon whether focused or not, in every group.
     */
    LIGHT_INVALID_DEFAULT(
        stroke = null,
        iconColor = R.color.red_normal
    ),
    LIGHT_INVALID_FOCUSED(
        stroke = null,
        iconColor = R.color.red_normal
    ),

    // Simple Dark-----------------------------------------------------------------------

    DARK_SIMPLE_EMPTY_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    DARK_SIMPLE_EMPTY_FOCUSED(
        stroke = null,
        iconColor = null
    ),

    DARK_SIMPLE_FILLED_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    DARK_SIMPLE_FILLED_FOCUSED(
        stroke = null,
        iconColor = R.color.cc_icon_light
    ),

    /**
     * Unlike the light group, dark simple VALIDATING sets no icon color in either state.
     */
    DARK_SIMPLE_VALIDATING_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    DARK_SIMPLE_VALIDATING_FOCUSED(
        stroke = null,
        iconColor = null
    ),

    DARK_SIMPLE_VALID_DEFAULT(
        stroke = null,
        iconColor = R.color.cc_icon_light
    ),
    DARK_SIMPLE_VALID_FOCUSED(
        stroke = null,
        iconColor = R.color.cc_icon_light
    ),

    DARK_SIMPLE_INVALID_DEFAULT(
        stroke = null,
        iconColor = R.color.red_normal
    ),
    DARK_SIMPLE_INVALID_FOCUSED(
        stroke = null,
        iconColor = R.color.red_normal
    ),

    // Regular Dark------------------------------------------------------------------------

    DARK_EMPTY_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    /**
     * Only this regular dark group sets strokes. EMPTY, FILLED and VALIDATING gain the weak ink
     * stroke only when focused.
     */
    DARK_EMPTY_FOCUSED(
        stroke = R.color.ink_weak,
        iconColor = null
    ),

    DARK_FILLED_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    DARK_FILLED_FOCUSED(
        stroke = R.color.ink_weak,
        iconColor = R.color.cc_icon_light
    ),

    DARK_VALIDATING_DEFAULT(
        stroke = null,
        iconColor = null
    ),
    DARK_VALIDATING_FOCUSED(
        stroke = R.color.ink_weak,
        iconColor = null
    ),

    /**
     * VALID and INVALID carry a stroke in both interaction states and switch to the pressed shade
     * when focused, while the icon color stays the same.
     */
    DARK_VALID_DEFAULT(
        stroke = R.color.green_normal,
        iconColor = R.color.green_normal
    ),
    DARK_VALID_FOCUSED(
        stroke = R.color.green_normal_pressed,
        iconColor = R.color.green_normal
    ),

    DARK_INVALID_DEFAULT(
        stroke = R.color.red_normal,
        iconColor = R.color.red_normal
    ),
    DARK_INVALID_FOCUSED(
        stroke = R.color.red_normal_pressed,
        iconColor = R.color.red_normal
    );
}
