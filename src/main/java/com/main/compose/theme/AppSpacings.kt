/*
 * Defines a private spacing scale from 1 to 48 as Float values.
 */
package com.main.compose.theme

object AppSpacings {
    private val nano = 1f
    private val micro = 2f
    private val tiny = 4f
    private val small = 8f
    private val medium = 16f
    private val large = 24f
    private val huge = 32f
    private val giant = 48f
}
