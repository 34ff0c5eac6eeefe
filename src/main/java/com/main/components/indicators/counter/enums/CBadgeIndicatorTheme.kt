/*
 * Names the pairs of colour resources that CBadgeIndicator blends from top-left to bottom-right.
 */
package com.main.components.indicators.counter.enums

import androidx.annotation.ColorRes
import com.main.R

/**
 * The gradient a badge is filled with.
 */
enum class CBadgeIndicatorTheme(@ColorRes val startColor: Int, @ColorRes val endColor: Int) {
    GradientTheme(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end),
    GradientBoost(R.color.cc_checkout_boost_gradient_start, R.color.cc_checkout_boost_gradient_end),
    GradientRelationMessage(R.color.cc_relation_message_gradient_start, R.color.cc_relation_message_gradient_end),
}
