package com.main.components.buttons.enums

/**
 * How a button answers a touch: its colours change, or it bounces (a little or more).
 */
enum class CButtonBehaviourType { ColorChange, BounceMinor, BounceMajor }
