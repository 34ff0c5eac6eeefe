/*
 * Adds a modifier to the chain only when the condition holds; otherwise the chain comes back
 * unchanged.
 */
package com.main.extensions.androidx.compose.ui

import androidx.compose.ui.Modifier

fun Modifier.ifThen(condition: Boolean, other: Modifier): Modifier {
    return if (condition) this.then(other) else this
}
