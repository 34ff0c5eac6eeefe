package com.main.pages.checkout.controller

import android.content.Context
import androidx.annotation.StringRes
import com.main.components.Gradient
import com.main.components.buttons.enums.CButtonTheme

/** The look of a checkout page: its background gradient, button, headline and button texts, and whether the terms show. */
abstract class CheckoutTheme(
    val gradient: Gradient,
    val buttonTheme: CButtonTheme,
    @StringRes private val headlineRes: Int,
    @StringRes private val buttonRes: Int,
    val showTerms: Boolean,
) {
    fun getHeadlineText(context: Context?): String? = context?.getString(headlineRes)

    fun getButtonText(context: Context?): String? = context?.getString(buttonRes)
}
