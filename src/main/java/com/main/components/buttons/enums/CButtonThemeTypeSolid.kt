package com.main.components.buttons.enums

import com.main.components.Solid

/**
 * The solid colours of a button part in its default, pressed and disabled states.
 */
data class CButtonThemeTypeSolid(val default: Solid, val pressed: Solid, val disabled: Solid)
