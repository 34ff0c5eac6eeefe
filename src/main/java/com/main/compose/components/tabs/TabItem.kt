/*
 * Pairs a tab's identifying key with the title shown on it.
 */
package com.main.compose.components.tabs

data class TabItem(
    val key: String,
    val title: String,
)
