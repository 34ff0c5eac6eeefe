/*
 * True only for a non-null string that has a non-whitespace character.
 */
package com.main.extensions.kotlin

val String?.isNotNullOrBlank: Boolean
    inline get() = isNullOrBlank().not()
