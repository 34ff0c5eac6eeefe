/*
 * The three states a button background is drawn for.
 */
package com.main.components.buttons.enums

enum class CButtonState { Default, Pressed, Disabled }
