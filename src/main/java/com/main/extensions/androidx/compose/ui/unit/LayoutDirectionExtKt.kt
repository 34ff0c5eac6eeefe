/*
 * Tests whether a Compose layout direction is right-to-left.
 */
package com.main.extensions.androidx.compose.ui.unit

import androidx.compose.ui.unit.LayoutDirection

@Suppress("NOTHING_TO_INLINE")
inline fun LayoutDirection.isRtl(): Boolean {
    return this == LayoutDirection.Rtl
}
