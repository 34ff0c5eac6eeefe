package com.main.compose.components.actionbar

import com.main.compose.components.button.ButtonTheme
import com.main.compose.components.button.ButtonThemeBackground
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.image.DrawableGradientImage
import com.main.extensions.androidx.compose.ui.ifThen

import unnamed.a90
import unnamed.ac0
import unnamed.ad
import unnamed.am1
import unnamed.bp0
import unnamed.bw
import unnamed.dq2
import unnamed.fo8
import unnamed.gq2
import unnamed.h80
import unnamed.hc0
import unnamed.ic0
import unnamed.j12
import unnamed.jn1
import unnamed.kk0
import unnamed.li4
import unnamed.ls2
import unnamed.m96
import unnamed.mh0
import unnamed.nr1
import unnamed.op4
import unnamed.ox
import unnamed.po3
import unnamed.py
import unnamed.qy
import unnamed.ru0
import unnamed.si
import unnamed.ss7
import unnamed.u80
import unnamed.wl2
import unnamed.wo1
import unnamed.xl1
import unnamed.xp3
import unnamed.z53

fun ActionButton(
    iconRes: Int,
    onClick: xl1,
    modifier: gq2,
    enabled: Boolean,
    size: Float,
    theme: ButtonTheme,
    gradient: IconGradient?,
    tint: a90?,
    callerComposer: ic0,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer = callerComposer as jn1
    composer.Y(-123576378)
    // Slots in dirty: iconRes 0x6, onClick 0x30, modifier 0x180, enabled 0xc00, size 0x6000, theme
    // 0x30000, gradient 0x180000, tint 0xc00000.
    if ((changed and 6) == 0) {
        dirty = (if (composer.d(iconRes)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 32 else 16)
    }
    // Bits de valeur par défaut : 4 = modifier, 8 = enabled, 0x10 = size, 0x20 = theme, 0x40 = gradient, 0x80 = tint
    val modifierDefault = defaults and 4
    var modifier2 = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    val enabledDefault = defaults and 8
    var enabled2 = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 2048 else 1024)
    }
    val sizeDefault = defaults and 0x10
    var dicesSize = size
    if (sizeDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.c(size)) 16384 else 8192)
    }
    var buttonTheme = theme
    if ((changed and 0x30000) == 0) {
        // With the theme default bit set, the slot records 65536, since the passed theme is
        // swapped for the white camo theme.
        dirty = dirty or (if ((defaults and 0x20) == 0 && composer.f(theme)) 131072 else 65536)
    }
    val gradientDefault = defaults and 0x40
    var gradient2 = gradient
    if (gradientDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.f(gradient)) 1048576 else 524288)
    }
    val tintDefault = defaults and 0x80
    if (tintDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.f(tint)) 8388608 else 4194304)
    }
    val tint2: a90?
    if (composer.O(dirty and 1, (dirty and 0x492493) != 4793490)) {
        composer.T()
        val emptyModifier = dq2.a
        if ((changed and 1) != 0 && !composer.y()) {
            composer.R()
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            // tint2 is assigned on every path because the restart lambda captures it.
            tint2 = tint
        } else {
            if (modifierDefault != 0) {
                modifier2 = emptyModifier
            }
            if (enabledDefault != 0) {
                enabled2 = true
            }
            if (sizeDefault != 0) {
                dicesSize = 52.0f
            }
            if ((defaults and 0x20) != 0) {
                buttonTheme = ButtonThemes.getWhiteCamo(composer, 6)
                // The slot is cleared because it described the passed theme, not the default now
                // in use.
                dirty = dirty and 0x70000.inv()
            }
            if (gradientDefault != 0) {
                gradient2 = null
            }
            tint2 = if (tintDefault != 0) null else tint
        }
        composer.q()
        // The source is created once and stored. The same instance feeds isPressed and the
        // clickable modifier, so pressed state follows taps on this button.
        var onTapInteractionSource = composer.L()
        val empty = hc0.a
        if (onTapInteractionSource === empty) {
            onTapInteractionSource = ls2()
            composer.f0(onTapInteractionSource)
        }
        val mutableInteractionSource = onTapInteractionSource as ls2
        val isPressed = j12.c(mutableInteractionSource, composer)
        // Shrinks to 0.9 only while pressed and enabled, so a disabled button never bounces.
        val bounceScale = ad.a(if ((isPressed.value as Boolean) && enabled2) 0.9f else 1.0f, null, "bounceScale", composer, 3072, 22)
        val value = resolveActionBackgroundColor(buttonTheme, enabled2, isPressed.value as Boolean)
        val contentColor = resolveActionContentColor(buttonTheme, enabled2, isPressed.value as Boolean)
        val contentAlpha = if (enabled2) 1.0f else 0.5f
        // The icon is 55% of the button, e.g. the default 52 gives 28.6.
        val iconSize = dicesSize * 0.55f
        val izones = h80.B
        val sizedModifier = wl2.v(modifier2, dicesSize)
        val scale = (bounceScale.value as Number).toFloat()
        val scaledModifier = kk0.q(sizedModifier, scale, scale)
        val shape = xp3.a
        val layerColor = a90.b
        // The extra layer is added only while enabled.
        val enabledModifier = scaledModifier.ifThen(enabled2, op4.U(emptyModifier, shape, layerColor, layerColor, 4))
        // Fond plein ou dégradé selon le thème
        val solidColor = when (value) {
            is BackgroundValue.Solid -> value.color
            is BackgroundValue.Gradient -> a90.g
        }
        val backgroundModifier = bp0.d(enabledModifier, solidColor, shape)
        val brushModifier = when (value) {
            is BackgroundValue.Gradient -> bp0.c(emptyModifier, value.brush, shape, 4)
            is BackgroundValue.Solid -> emptyModifier
        }
        val clickableModifier = wo1.h(si.f(backgroundModifier.c(brushModifier), shape), mutableInteractionSource, enabled2, onClick, 24)
        val measurePolicy = ox.c(izones)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = li4.M(composer, clickableModifier)
        val factory = ac0.b
        composer.Z()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.i0()
        }
        ss7.p(composer, ac0.e, measurePolicy)
        ss7.p(composer, ac0.d, localMap)
        ss7.p(composer, ac0.f, compositeKeyHash)
        ss7.o(composer, ac0.g)
        ss7.p(composer, ac0.c, materializedModifier)
        if (gradient2 != null) {
            composer.W(-2034990166)
            val start = gradient2.start
            val end = gradient2.end
            val angle = gradient2.angle
            val iconModifier = wl2.v(emptyModifier, iconSize)
            val alphaChanged = composer.c(contentAlpha)
            var container = composer.L()
            // The lambda captures contentAlpha, so it is rebuilt whenever composer.c reports on
            // that value.
            if (alphaChanged || container === empty) {
                container = { layerScope: nr1 -> (layerScope as po3).c(contentAlpha) }
                composer.f0(container)
            }
            // The iconRes slot 0x6 shifted left by 3 becomes 0x30, matching iconRes as the second
            // argument here.
            DrawableGradientImage(ru0.r(iconModifier, container as am1), iconRes, null, start, end, angle, mh0.b, composer, dirty shl 3 and 0x70 or 0x180000, 4)
            composer.p(false)
        } else {
            composer.W(-2034510813)
            // iconRes is the first argument, so its slot bits pass as they stand.
            val painter = fo8.q(iconRes, composer, dirty and 0xe)
            // An explicit tint replaces the theme's content color. It ignores the pressed and
            // disabled states, but the alpha still applies.
            val colorFilter = if (tint2 != null) {
                bw(tint2, 5)
            } else {
                bw(contentColor, 5)
            }
            val iconModifier = wl2.v(emptyModifier, iconSize)
            val alphaChanged = composer.c(contentAlpha)
            var container = composer.L()
            if (alphaChanged || container === empty) {
                container = { layerScope: nr1 -> (layerScope as po3).c(contentAlpha) }
                composer.f0(container)
            }
            m96.a(painter, null, ru0.r(iconModifier, container as am1), null, null, 0.0f, colorFilter, composer, 56, 56)
            composer.p(false)
        }
        composer.p(true)
    } else {
        composer.R()
        tint2 = tint
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        val modifier3 = modifier2
        val enabled3 = enabled2
        val size3 = dicesSize
        val buttonTheme3 = buttonTheme
        val gradient3 = gradient2
        val tint3 = tint2
        // The rerun carries the resolved values and bit 0 set in changed.
        endRestartGroup.d = { restartComposer: ic0, _: Int ->
            ActionButton(iconRes, onClick, modifier3, enabled3, size3, buttonTheme3, gradient3, tint3, restartComposer, op4.a0(changed or 1), defaults)
        }
    }
}

/**
 * Résout la couleur de fond de l'action selon le thème et les états.
 */
private fun resolveActionBackgroundColor(theme: ButtonTheme, enabled: Boolean, isPressed: Boolean): BackgroundValue {
    // Disabled takes priority over pressed, so a pressed disabled button shows the disabled
    // colors.
    return when (val background = theme.background) {
        is ButtonThemeBackground.Solid -> {
            val color = when {
                !enabled -> background.colors.disabled
                isPressed -> background.colors.pressed
                else -> background.colors.default
            }
            BackgroundValue.Solid(color)
        }
        is ButtonThemeBackground.Gradient -> {
            val gradientColors = when {
                !enabled -> z53(background.gradient.disabledStart, background.gradient.disabledEnd)
                isPressed -> z53(background.gradient.pressedStart, background.gradient.pressedEnd)
                else -> z53(background.gradient.defaultStart, background.gradient.defaultEnd)
            }
            // The brush is built from the two colors chosen for the current state.
            BackgroundValue.Gradient(py.b(qy.Companion, u80.z(gradientColors.c, gradientColors.w), 0L, 0L, 14))
        }
    }
}

/**
 * Résout la couleur du contenu de l'action selon le thème et les états.
 */
private fun resolveActionContentColor(theme: ButtonTheme, enabled: Boolean, isPressed: Boolean): a90 {
    // Uses the same priority as the background: disabled, then pressed, then default.
    return when {
        !enabled -> theme.content.disabled
        isPressed -> theme.content.pressed
        else -> theme.content.default
    }
}
