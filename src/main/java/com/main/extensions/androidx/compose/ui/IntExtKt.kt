/*
 * Looks up the string resource whose id is this Int, during composition.
 */
package com.main.extensions.androidx.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun Int.resToString(): String {
    return stringResource(this)
}
