/*
 * Maps each button theme to the colors it shows when default, pressed and disabled, either as
 * plain colors or as gradients with an orientation. The helpers let a caller test which kind an
 * entry holds and then convert all three states at once into CButtonThemeTypeSolid or
 * CButtonThemeTypeGradient. The test must come before the conversion, because the gradient
 * conversion needs a non-null orientation and only the all-Gradient entries pass one.
 */
package com.main.components.buttons.enums

import android.graphics.drawable.GradientDrawable.Orientation

import com.main.components.Color
import com.main.components.Gradient
import com.main.components.Solid
import com.main.R

/**
 * Only pressed is public; default, disabled and orientation are read only through the helpers
 * below. orientation defaults to null, and isGradientColors rejects any entry whose orientation is
 * null.
 */
enum class CButtonThemeType(
    private val default: Color,
    val pressed: Color,
    private val disabled: Color,
    private val orientation: Orientation? = null) {

    /**
     * Pressed uses a pressed variant and disabled the 60-alpha variant of the default, the pattern
     * most background entries follow.
     */
    WhiteBackground(
        default = Solid(R.color.white_white),
        pressed = Solid(R.color.white_white_pressed),
        disabled = Solid(R.color.white_white_alpha_60)),

    /**
     * In most Content entries pressed equals default, so pressing changes only the background;
     * AppleContent, RedContent and BoostWhiteContent also change on press.
     */
    WhiteContent(
        default = Solid(R.color.theme_normal),
        pressed = Solid(R.color.theme_normal),
        disabled = Solid(R.color.theme_normal_alpha_60)),

    WhiteCamoBackground(
        default = Solid(R.color.cc_bottom_theme_white_camo_background),
        pressed = Solid(R.color.cc_bottom_theme_white_camo_background_pressed),
        disabled = Solid(R.color.cc_bottom_theme_white_camo_background_disabled)),

    WhiteCamoContent(
        default = Solid(R.color.cc_bottom_theme_white_camo_content),
        pressed = Solid(R.color.cc_bottom_theme_white_camo_content),
        disabled = Solid(R.color.cc_bottom_theme_white_camo_content_disabled)),

    /**
     * Disabled equals default, so disabling leaves this background unchanged, while
     * WhiteFloatingContent does switch to a 60-alpha color.
     */
    WhiteFloatingBackground(
        default = Solid(R.color.white_white),
        pressed = Solid(R.color.white_white_pressed),
        disabled = Solid(R.color.white_white)),

    WhiteFloatingContent(
        default = Solid(R.color.theme_normal),
        pressed = Solid(R.color.theme_normal),
        disabled = Solid(R.color.theme_normal_alpha_60)),

    GoogleBackground(
        default = Solid(R.color.white_white),
        pressed = Solid(R.color.white_white_pressed),
        disabled = Solid(R.color.white_white_alpha_60)),

    GoogleContent(
        default = Solid(R.color.google_text),
        pressed = Solid(R.color.google_text),
        disabled = Solid(R.color.google_text_alpha_60)),

    AppleBackground(
        default = Solid(R.color.apple_primary),
        pressed = Solid(R.color.apple_primary_pressed),
        disabled = Solid(R.color.apple_primary_disabled)),

    AppleContent(
        default = Solid(R.color.apple_secondary),
        pressed = Solid(R.color.apple_secondary_pressed),
        disabled = Solid(R.color.apple_secondary_pressed_alpha_60)),

    FacebookBackground(
        default = Solid(R.color.facebook_normal),
        pressed = Solid(R.color.facebook_normal_pressed),
        disabled = Solid(R.color.facebook_normal_alpha_60)),

    FacebookContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.cc_text_white),
        disabled = Solid(R.color.cc_text_white_alpha_60)),

    TransparentLightBackground(
        default = Solid(R.color.white_white_alpha_20),
        pressed = Solid(R.color.white_white),
        disabled = Solid(R.color.theme_normal_alpha_60)),

    /**
     * Pressing switches from the alpha_20 to the alpha_40 black resource; disabled keeps the
     * default one.
     */
    TransparentStrokedBackground(
        default = Solid(R.color.black_black_alpha_20),
        pressed = Solid(R.color.black_black_alpha_40),
        disabled = Solid(R.color.black_black_alpha_20)),

    /**
     * All three states share one color, so this content never changes; RelationMutualContent and
     * RelationMessageContent do the same.
     */
    TransparentStrokedContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.cc_text_white),
        disabled = Solid(R.color.cc_text_white)),

    RedBackground(
        default = Solid(R.color.red_normal),
        pressed = Solid(R.color.red_normal_pressed),
        disabled = Solid(R.color.red_normal_alpha_60)),

    RedContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.white_white_pressed),
        disabled = Solid(R.color.cc_text_white_alpha_60)),

    BoostWhiteBackground(
        default = Solid(R.color.white_white),
        pressed = Solid(R.color.white_white_pressed),
        disabled = Solid(R.color.white_white_alpha_60)),

    BoostWhiteContent(
        default = Solid(R.color.cc_checkout_boost_gradient_fallback),
        pressed = Solid(R.color.cc_checkout_boost_gradient_pressed_fallback),
        disabled = Solid(R.color.cc_checkout_boost_gradient_disabled_fallback)),

    BoostCamoBackground(
        default = Solid(R.color.cc_bottom_theme_boost_camo_background),
        pressed = Solid(R.color.cc_bottom_theme_boost_camo_background_pressed),
        disabled = Solid(R.color.cc_bottom_theme_boost_camo_background_disabled)),

    BoostCamoContent(
        default = Solid(R.color.cc_bottom_theme_boost_camo_content),
        pressed = Solid(R.color.cc_bottom_theme_boost_camo_content),
        disabled = Solid(R.color.cc_bottom_theme_boost_camo_content_disabled)),

    GradientContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.cc_text_white),
        disabled = Solid(R.color.white_white_alpha_60)),

    BoostGradientContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.cc_text_white),
        disabled = Solid(R.color.white_white_alpha_60)),

    RelationMutualContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.cc_text_white),
        disabled = Solid(R.color.cc_text_white)),

    RelationMessageContent(
        default = Solid(R.color.cc_text_white),
        pressed = Solid(R.color.cc_text_white),
        disabled = Solid(R.color.cc_text_white)),

    /**
     * Each Gradient takes three color resources, here start, end and fallback by name, and TL_BR
     * draws from the top-left to the bottom-right corner.
     */
    GradientBackground(
        default = Gradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end, R.color.theme_gradient_theme_fallback),
        pressed = Gradient(R.color.theme_gradient_theme_pressed_start, R.color.theme_gradient_theme_pressed_end, R.color.theme_gradient_theme_pressed_fallback),
        disabled = Gradient(R.color.theme_gradient_theme_start_alpha_60, R.color.theme_gradient_theme_end_alpha_60, R.color.theme_gradient_theme_fallback_alpha_60),
        orientation = Orientation.TL_BR),

    BoostGradientBackground(
        default = Gradient(R.color.cc_checkout_boost_gradient_start, R.color.cc_checkout_boost_gradient_end, R.color.cc_checkout_boost_gradient_fallback),
        pressed = Gradient(R.color.cc_checkout_boost_gradient_pressed_start, R.color.cc_checkout_boost_gradient_pressed_end, R.color.cc_checkout_boost_gradient_pressed_fallback),
        disabled = Gradient(R.color.cc_checkout_boost_gradient_disabled_start, R.color.cc_checkout_boost_gradient_disabled_end, R.color.cc_checkout_boost_gradient_disabled_fallback),
        orientation = Orientation.TL_BR),

    RelationMutualBackground(
        default = Gradient(R.color.cc_relation_mutual_gradient_start, R.color.cc_relation_mutual_gradient_end, R.color.cc_relation_mutual_gradient_fallback),
        pressed = Gradient(R.color.cc_relation_mutual_gradient_pressed_start, R.color.cc_relation_mutual_gradient_pressed_end, R.color.cc_relation_mutual_gradient_pressed_fallback),
        disabled = Gradient(R.color.cc_relation_mutual_gradient_start_alpha_60, R.color.cc_relation_mutual_gradient_end_alpha_60, R.color.cc_relation_mutual_gradient_fallback_alpha_60),
        orientation = Orientation.TL_BR),

    /**
     * One gradient serves all three states, so pressing or disabling leaves this background
     * unchanged.
     */
    RelationMessageBackground(
        default = Gradient(R.color.cc_relation_message_gradient_start, R.color.cc_relation_message_gradient_end, R.color.cc_relation_message_gradient_fallback),
        pressed = Gradient(R.color.cc_relation_message_gradient_start, R.color.cc_relation_message_gradient_end, R.color.cc_relation_message_gradient_fallback),
        disabled = Gradient(R.color.cc_relation_message_gradient_start, R.color.cc_relation_message_gradient_end, R.color.cc_relation_message_gradient_fallback),
        orientation = Orientation.TL_BR),

    /**
     * Transparent except while pressed, when it shows the mutual-relation gradient; it is still
     * all Gradient, so it goes through toGradientColors.
     */
    TransparentStrokedDarkBackground(
        default = Gradient(android.R.color.transparent, android.R.color.transparent, android.R.color.transparent),
        pressed = Gradient(R.color.cc_relation_mutual_gradient_start, R.color.cc_relation_mutual_gradient_end, R.color.cc_relation_mutual_gradient_fallback),
        disabled = Gradient(android.R.color.transparent, android.R.color.transparent, android.R.color.transparent),
        orientation = Orientation.TL_BR);

    /* Helpers */

    fun isGradientColors() = this.default is Gradient && this.pressed is Gradient && this.disabled is Gradient && this.orientation != null;

    /**
     * Ignores orientation; for every entry above exactly one of the two checks is true, since each
     * entry is all Solid or all Gradient with an orientation.
     */
    fun isSolidColors() = this.default is Solid && this.pressed is Solid && this.disabled is Solid;

    /**
     * Call only after isGradientColors returns true: the !! throws a NullPointerException for any
     * entry without an orientation, which includes every Solid entry.
     */
    fun toGradientColors(): CButtonThemeTypeGradient {
        return CButtonThemeTypeGradient(
            default = this.default.toGradient(),
            pressed = this.pressed.toGradient(),
            disabled = this.disabled.toGradient(),
            orientation = this.orientation!!);
    }

    /**
     * Pairs with isSolidColors as toGradientColors pairs with isGradientColors; orientation is
     * dropped because CButtonThemeTypeSolid takes none.
     */
    fun toSolidColors(): CButtonThemeTypeSolid = CButtonThemeTypeSolid(
        default = this.default.toSolid(),
        pressed = this.pressed.toSolid(),
        disabled = this.disabled.toSolid());
}
