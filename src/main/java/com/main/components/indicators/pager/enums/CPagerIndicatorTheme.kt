/*
 * Holds three themes, each pairing an active and an inactive color resource ID for an indicator's
 * two visual states.
 */
package com.main.components.indicators.pager.enums

import androidx.annotation.ColorRes
import com.main.R

enum class CPagerIndicatorTheme(@ColorRes val active: Int, @ColorRes val inactive: Int) {
    Light(R.color.white_white, R.color.white_white_alpha_20),
    Dark(R.color.theme_normal, R.color.theme_normal_alpha_40),
    Mix(R.color.white_white, R.color.black_black_alpha_20)
}
