package com.main.extensions.androidx.compose.ui.unit

import unnamed.c92

@Suppress("NOTHING_TO_INLINE")
inline fun c92.isRtl(): Boolean {
    // Only Rtl yields true; every other direction counts as not right-to-left.
    return this == c92.Rtl
}
