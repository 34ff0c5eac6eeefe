package com.main.extensions.androidx.compose.ui

import unnamed.ic0
import unnamed.z90

fun Int.resToString(composer: ic0, changed: Int): String {
    return z90.F(composer, this)
}
