package com.main.extensions.androidx.compose.ui

import unnamed.gq2

/**
 * When condition is false the receiver is returned untouched and other is never applied.
 */
fun gq2.ifThen(condition: Boolean, other: gq2): gq2 {
    return if (condition) this.c(other) else this
}
