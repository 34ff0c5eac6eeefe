/*
 * Maps each input theme to its per-state color sets, its disabled colors and the resource ids for
 * background, text, helper text, placeholder, action icon and cursor. Callers pick a theme entry,
 * then either ask for the background directly or get a full Colors bundle through getColors, which
 * passes the theme, the current state and the focus flag to CInputThemeHelper. Only LIGHT changes
 * its background on focus; the other themes return the same background in every interaction state.
 */
package com.main.components.inputs.enums

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.main.components.inputs.enums.CInputThemeDisabledColors.DARK_DISABLED
import com.main.components.inputs.enums.CInputThemeDisabledColors.LIGHT_DISABLED
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_EMPTY
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_FILLED
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_INVALID
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_SIMPLE_EMPTY
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_SIMPLE_FILLED
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_SIMPLE_INVALID
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_SIMPLE_VALID
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_SIMPLE_VALIDATING
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_VALID
import com.main.components.inputs.enums.CInputThemeStateColors.DARK_VALIDATING
import com.main.components.inputs.enums.CInputThemeStateColors.LIGHT_EMPTY
import com.main.components.inputs.enums.CInputThemeStateColors.LIGHT_FILLED
import com.main.components.inputs.enums.CInputThemeStateColors.LIGHT_INVALID
import com.main.components.inputs.enums.CInputThemeStateColors.LIGHT_VALID
import com.main.components.inputs.enums.CInputThemeStateColors.LIGHT_VALIDATING
import com.main.R

/**
 * The background is private, so callers must read it through getBackground, which applies the
 * LIGHT focus override.
 */
enum class CInputThemeColors(
    val empty: CInputThemeStateColors,
    val filled: CInputThemeStateColors,
    val validating: CInputThemeStateColors,
    val valid: CInputThemeStateColors,
    val invalid: CInputThemeStateColors,
    val disabledColors: CInputThemeDisabledColors,
    @ColorRes private val background: Int,
    @ColorRes val text: Int,
    @ColorRes val helperTextDefault: Int,
    @ColorRes val helperTextValid: Int,
    @ColorRes val helperTextInvalid: Int,
    @ColorRes val placeholder: Int,
    @ColorRes val actionIcon: Int,
    @DrawableRes val cursor: Int,
) {
    /**
     * Helper text uses the same white for the default, valid and invalid cases, so in this theme
     * helper text does not change color with validation.
     */
    LIGHT(
        empty = LIGHT_EMPTY,
        filled = LIGHT_FILLED,
        validating = LIGHT_VALIDATING,
        valid = LIGHT_VALID,
        invalid = LIGHT_INVALID,
        disabledColors = LIGHT_DISABLED,
        background = R.color.white_white_alpha_20,
        text = R.color.cc_text_white,
        helperTextDefault = R.color.cc_text_white,
        helperTextValid = R.color.cc_text_white,
        helperTextInvalid = R.color.cc_text_white,
        placeholder = R.color.cc_text_white_alpha_80,
        actionIcon = R.color.cc_icon_white,
        cursor = R.drawable.component_cursor_light
    ),

    /**
     * Uses the same disabled colors and plain resources as DARK; the two entries differ only in
     * their five per-state color sets.
     */
    DARK_SIMPLE(
        empty = DARK_SIMPLE_EMPTY,
        filled = DARK_SIMPLE_FILLED,
        validating = DARK_SIMPLE_VALIDATING,
        valid = DARK_SIMPLE_VALID,
        invalid = DARK_SIMPLE_INVALID,
        disabledColors = DARK_DISABLED,
        background = R.color.cloud_small,
        text = R.color.cc_text_normal,
        helperTextDefault = R.color.cc_text_light,
        helperTextValid = R.color.green_normal,
        helperTextInvalid = R.color.red_normal,
        placeholder = R.color.cc_text_light,
        actionIcon = R.color.cc_icon_light,
        cursor = R.drawable.component_cursor_dark
    ),

    DARK(
        empty = DARK_EMPTY,
        filled = DARK_FILLED,
        validating = DARK_VALIDATING,
        valid = DARK_VALID,
        invalid = DARK_INVALID,
        disabledColors = DARK_DISABLED,
        background = R.color.cloud_small,
        text = R.color.cc_text_normal,
        helperTextDefault = R.color.cc_text_light,
        helperTextValid = R.color.green_normal,
        helperTextInvalid = R.color.red_normal,
        placeholder = R.color.cc_text_light,
        actionIcon = R.color.cc_icon_light,
        cursor = R.drawable.component_cursor_dark
    );

    /**
     * Returns white_white_alpha_40 only when the theme is LIGHT and the state is FOCUSED; for
     * example, DARK with FOCUSED still returns cloud_small, and every other case returns the
     * entry's stored background.
     */
    @ColorRes
    fun getBackground(interactionState: CInputThemeInteractionState = CInputThemeInteractionState.DEFAULT): Int {
        return when {
            this == LIGHT && interactionState == CInputThemeInteractionState.FOCUSED -> R.color.white_white_alpha_40
            else -> background
        }
    }

    /**
     * Maps true to FOCUSED and false to the default argument DEFAULT, so the override above
     * applies only to LIGHT with isFocused true.
     */
    @ColorRes
    fun getBackground(isFocused: Boolean): Int {
        return when {
            isFocused -> getBackground(CInputThemeInteractionState.FOCUSED)
            else -> getBackground()
        }
    }

    /**
     * Builds nothing itself; the resulting bundle comes entirely from CInputThemeHelper with this
     * entry as the theme.
     */
    fun getColors(
        state: CInputThemeState,
        isFocused: Boolean,
    ): Colors = CInputThemeHelper.getColors(this, state, isFocused)

    /**
     * ConsistentCopyVisibility gives the generated copy the same internal visibility as the
     * constructor, so code outside the module can read a Colors but cannot create or copy one;
     * stroke and both icon colors are nullable.
     */
    @ConsistentCopyVisibility
    data class Colors internal constructor(
        @ColorRes val background: Int,
        @ColorRes val text: Int,
        @ColorRes val helperTextDefault: Int,
        @ColorRes val helperTextValid: Int,
        @ColorRes val helperTextInvalid: Int,
        @ColorRes val placeholder: Int,
        @DrawableRes val cursor: Int,
        @ColorRes val stroke: Int?,
        @ColorRes val actionIconColor: Int?,
        @ColorRes val iconColor: Int?,
    )
}
