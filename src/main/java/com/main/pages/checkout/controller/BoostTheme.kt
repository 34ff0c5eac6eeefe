package com.main.pages.checkout.controller

import com.main.R
import com.main.components.Gradient
import com.main.components.buttons.enums.CButtonTheme

/** The boost checkout's look, as MembershipTheme is the membership checkout's. */
internal class BoostTheme : CheckoutTheme(
        Gradient(
                R.color.cc_checkout_boost_gradient_start,
                R.color.cc_checkout_boost_gradient_end,
                R.color.cc_checkout_boost_gradient_fallback
        ), CButtonTheme.BoostGradient,
        R.string.checkout___benefit__boost___general___headline,
        R.string.checkout___checkout__membership___action__confirm, true)
