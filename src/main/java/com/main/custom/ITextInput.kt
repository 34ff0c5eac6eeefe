package com.main.custom

/**
 * A text input that a filter adapter tells when its filtering is done.
 */
interface ITextInput {
    fun filteringComplete()
}
