/*
 * Defines a fixed set of button color themes as values in a singleton, each built once. Each theme
 * pairs a background, either a start/end gradient or a solid color, with content colors, and one
 * theme also adds a stroke. Every color group gives a default, a pressed and a disabled color.
 * Most themes take static palette colors. The two relation themes instead derive their pressed
 * stops by darkening with pressed() and their disabled stops by lowering alpha to 0.6. Four themes
 * are exposed through read-only getters, and a composable function builds one more theme on each
 * call from the current app theme's colors.
 */
package com.main.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.colors.BrandPalette
import com.main.compose.theme.colors.ColorsPalette
import com.main.compose.theme.colors.GradientPalette

object ButtonThemes {
  /**
   * The background runs from the brand gradient start to its end, and disabled uses the brand
   * alpha-60 variants. Content is white, with alpha 0.6 when disabled.
   */
  private val Gradient: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Gradient(
                  ButtonGradient(
                      defaultStart = BrandPalette.themeGradientThemeStart,
                      defaultEnd = BrandPalette.themeGradientThemeEnd,
                      pressedStart = BrandPalette.themeGradientThemePressedStart,
                      pressedEnd = BrandPalette.themeGradientThemePressedEnd,
                      disabledStart = BrandPalette.themeGradientThemeStartAlpha60,
                      disabledEnd = BrandPalette.themeGradientThemeEndAlpha60)),
          content =
              ButtonColors(
                  default = Color.White,
                  pressed = Color.White,
                  disabled = Color.White.copy(alpha = 0.6f)))

  /**
   * Same shape as Gradient, but every stop, including pressed and disabled, is read from the boost
   * entries of GradientPalette rather than derived here.
   */
  private val BoostGradient: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Gradient(
                  ButtonGradient(
                      defaultStart = GradientPalette.ccCheckoutBoostGradientStart,
                      defaultEnd = GradientPalette.ccCheckoutBoostGradientEnd,
                      pressedStart = GradientPalette.ccCheckoutBoostGradientPressedStart,
                      pressedEnd = GradientPalette.ccCheckoutBoostGradientPressedEnd,
                      disabledStart = GradientPalette.ccCheckoutBoostGradientDisabledStart,
                      disabledEnd = GradientPalette.ccCheckoutBoostGradientDisabledEnd)),
          content =
              ButtonColors(
                  default = Color.White,
                  pressed = Color.White,
                  disabled = Color.White.copy(alpha = 0.6f)))

  /**
   * Pressed stops are the interest gradient darkened by pressed(), so a channel at 1.0 becomes
   * 0.85. Disabled stops keep RGB and drop alpha to 0.6. Unlike Gradient, content stays fully
   * white in every state.
   */
  private val RelationMutual: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Gradient(
                  ButtonGradient(
                      defaultStart = GradientPalette.ccRelationInterestGradientStart,
                      defaultEnd = GradientPalette.ccRelationInterestGradientEnd,
                      pressedStart = GradientPalette.ccRelationInterestGradientStart.pressed(),
                      pressedEnd = GradientPalette.ccRelationInterestGradientEnd.pressed(),
                      disabledStart = GradientPalette.ccRelationInterestGradientStart.copy(alpha = 0.6f),
                      disabledEnd = GradientPalette.ccRelationInterestGradientEnd.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = Color.White, pressed = Color.White, disabled = Color.White))

  /**
   * Mirrors RelationMutual step for step, using the message gradient pair, so the two stay alike
   * only when they are edited together.
   */
  private val RelationMessage: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Gradient(
                  ButtonGradient(
                      defaultStart = GradientPalette.ccRelationMessageGradientStart,
                      defaultEnd = GradientPalette.ccRelationMessageGradientEnd,
                      pressedStart = GradientPalette.ccRelationMessageGradientStart.pressed(),
                      pressedEnd = GradientPalette.ccRelationMessageGradientEnd.pressed(),
                      disabledStart = GradientPalette.ccRelationMessageGradientStart.copy(alpha = 0.6f),
                      disabledEnd = GradientPalette.ccRelationMessageGradientEnd.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = Color.White, pressed = Color.White, disabled = Color.White))

  /**
   * Solid white background with brand-colored content. Disabled lowers alpha to 0.6 on both, and
   * Color.White.copy keeps RGB at 1.0, so only opacity changes.
   */
  private val White: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = Color.White,
                      pressed = ColorsPalette.whiteWhitePressed,
                      disabled = Color.White.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = BrandPalette.themeNormal,
                  pressed = BrandPalette.themeNormal,
                  disabled = BrandPalette.themeNormal.copy(alpha = 0.6f)))

  /**
   * Differs from White only in the disabled background, which stays opaque white while the content
   * still fades to alpha 0.6.
   */
  private val WhiteFloating: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = Color.White,
                      pressed = ColorsPalette.whiteWhitePressed,
                      disabled = Color.White)),
          content =
              ButtonColors(
                  default = BrandPalette.themeNormal,
                  pressed = BrandPalette.themeNormal,
                  disabled = BrandPalette.themeNormal.copy(alpha = 0.6f)))

  /**
   * Unlike the other themes with white content, pressed content switches to the palette's
   * white-pressed color instead of staying pure white.
   */
  private val Red: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = ColorsPalette.redNormal,
                      pressed = ColorsPalette.redNormalPressed,
                      disabled = ColorsPalette.redNormal.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = Color.White,
                  pressed = ColorsPalette.whiteWhitePressed,
                  disabled = Color.White.copy(alpha = 0.6f)))

  /**
   * The only theme in this object that passes a stroke. Its background is translucent black, alpha
   * 0.2 at rest and when disabled and 0.4 when pressed, while content and stroke stay white in all
   * three states.
   */
  private val TransparentStroked: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = Color.Black.copy(alpha = 0.2f),
                      pressed = Color.Black.copy(alpha = 0.4f),
                      disabled = Color.Black.copy(alpha = 0.2f))),
          content =
              ButtonColors(
                  default = Color.White,
                  pressed = Color.White,
                  disabled = Color.White),
          stroke =
              ButtonColors(
                  default = Color.White,
                  pressed = Color.White,
                  disabled = Color.White))

  /**
   * Inverts the boost look: a white background with content taken from the boost fallback colors,
   * since content holds a single color per state rather than a gradient.
   */
  private val BoostWhite: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = Color.White,
                      pressed = ColorsPalette.whiteWhitePressed,
                      disabled = Color.White.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = GradientPalette.ccCheckoutBoostGradientFallback,
                  pressed = GradientPalette.ccCheckoutBoostGradientPressedFallback,
                  disabled = GradientPalette.ccCheckoutBoostGradientFallbackAlpha60))

  /**
   * Content keeps one Google text color for both default and pressed, fading it to alpha 0.6 only
   * when disabled.
   */
  private val Google: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = Color.White,
                      pressed = ColorsPalette.whiteWhitePressed,
                      disabled = Color.White.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = ColorsPalette.googleText,
                  pressed = ColorsPalette.googleText,
                  disabled = ColorsPalette.googleText.copy(alpha = 0.6f)))

  /**
   * Disabled content is built from the pressed secondary color at alpha 0.6, not from the default
   * secondary color.
   */
  private val Apple: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = ColorsPalette.applePrimary,
                      pressed = ColorsPalette.applePrimaryPressed,
                      disabled = ColorsPalette.applePrimaryDisabled)),
          content =
              ButtonColors(
                  default = ColorsPalette.appleSecondary,
                  pressed = ColorsPalette.appleSecondaryPressed,
                  disabled = ColorsPalette.appleSecondaryPressed.copy(alpha = 0.6f)))

  /**
   * The background uses the Facebook normal color and its pressed variant. Disabled is the normal
   * color at alpha 0.6, matching the white content, which fades the same way.
   */
  private val Facebook: ButtonTheme =
      ButtonTheme(
          background =
              ButtonThemeBackground.Solid(
                  ButtonColors(
                      default = ColorsPalette.facebookNormal,
                      pressed = ColorsPalette.facebookNormalPressed,
                      disabled = ColorsPalette.facebookNormal.copy(alpha = 0.6f))),
          content =
              ButtonColors(
                  default = Color.White,
                  pressed = Color.White,
                  disabled = Color.White.copy(alpha = 0.6f)))

  /**
   * Public access covers only these four themes, and each getter returns the same shared instance
   * on every read.
   */
  val gradient: ButtonTheme
    get() = Gradient
  val relationMessage: ButtonTheme
    get() = RelationMessage
  val relationMutual: ButtonTheme
    get() = RelationMutual
  val white: ButtonTheme
    get() = White

  /**
   * Composable because it reads LocalAppTheme.current, so it must run inside composition. It
   * returns a new theme on each call that follows the active theme's colors rather than a fixed
   * value.
   */
  @Composable
  fun getWhiteCamo(): ButtonTheme {
    // Every color below comes from this snapshot. Content uses one color for default and pressed,
    // and only disabled differs.
    val colors = LocalAppTheme.current.colors
    return ButtonTheme(
        background =
            ButtonThemeBackground.Solid(
                ButtonColors(
                    default = colors.ccBottomThemeWhiteCamoBackground,
                    pressed = colors.ccBottomThemeWhiteCamoBackgroundPressed,
                    disabled = colors.ccBottomThemeWhiteCamoBackgroundDisabled)),
        content =
            ButtonColors(
                default = colors.ccBottomThemeWhiteCamoContent,
                pressed = colors.ccBottomThemeWhiteCamoContent,
                disabled = colors.ccBottomThemeWhiteCamoContentDisabled))
  }
}
