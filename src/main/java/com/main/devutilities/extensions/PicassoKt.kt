package com.main.devutilities.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import com.squareup.picasso.s_2
import com.squareup.picasso.x_2
import java.io.File
import le.l_2
import xd.b_2

/**
 * Only Int, String, Uri and File are accepted; any other source, null included, returns null.
 */
fun s_2.load(any: Any?): x_2? {
    return when (any) {
        is Int -> j(any)
        is String -> m(any)
        is Uri -> k(any)
        is File -> l(any)
        else -> null
    }
}

/**
 * A null size leaves the request unchanged; otherwise both sides take h, so 48 gives 48 by 48.
 */
fun x_2.resize(h: Int?): x_2 {
    h?.let {
        v(h, h)
    }
    return this
}

fun x_2.fitCenter(): x_2 {
    j()
    c()
    return this
}

fun x_2.circleCrop(): x_2 {
    x(b_2())
    return this
}

/**
 * Sources other than Int or Drawable are ignored.
 */
fun x_2.placeholder(any: Any?): x_2 {
    when (any) {
        is Int -> s(any)
        is Drawable -> t(any)
        else -> {}
    }
    return this
}

fun x_2.error(any: Any?): x_2 {
    when (any) {
        is Int -> f(any)
        is Drawable -> g(any)
        else -> {}
    }
    return this
}

fun x_2.applyCreator(requests: l_2<x_2?, x_2?>): x_2? = requests.invoke(this)
