/*
 * Enum with exactly two constants, Top then Bottom, ordinals 0 and 1.
 */
package com.main.stores.account

enum class AddPosition { Top, Bottom }
