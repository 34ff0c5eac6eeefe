package com.main.devutilities.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.b0_2
import com.squareup.picasso.s_2

/**
 * Empty defaults let implementers override only the callbacks they need.
 */
interface SimpleTarget : b0_2 {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: s_2.e_2?) {

    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

    }
}
