/*
 * Extensions that map untyped sources onto Picasso's typed load, placeholder and error calls, and
 * add resize, fit and crop helpers. Each helper returns the request so calls can chain, and
 * applyCreator hands the request to a caller-supplied lambda.
 */
package com.main.devutilities.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import java.io.File

fun Picasso.load(any: Any?): RequestCreator? {
    // Unsupported types, null included, give null instead of a request, which PicassoHelper
    // reports as an error.
    return when (any) {
        is Int -> load(any)
        is String -> load(any)
        is Uri -> load(any)
        is File -> load(any)
        else -> null
    }
}

/**
 * A null size leaves the request unchanged; otherwise both sides take size, so 48 gives 48 by 48.
 */
fun RequestCreator.resize(size: Int?): RequestCreator {
    size?.let {
        resize(size, size)
    }
    return this
}

fun RequestCreator.fitCenter(): RequestCreator {
    fit()
    centerInside()
    return this
}

fun RequestCreator.circleCrop(): RequestCreator {
    transform(CropCircleTransformation())
    return this
}

fun RequestCreator.placeholder(any: Any?): RequestCreator {
    // Types other than Int or Drawable, null included, leave the request unchanged.
    when (any) {
        is Int -> placeholder(any)
        is Drawable -> placeholder(any)
        else -> {}
    }
    return this
}

fun RequestCreator.error(any: Any?): RequestCreator {
    when (any) {
        is Int -> error(any)
        is Drawable -> error(any)
        else -> {}
    }
    return this
}

fun RequestCreator.applyCreator(requests: (RequestCreator?) -> RequestCreator?): RequestCreator? = requests.invoke(this)
