/*
 * Gives every Picasso Target callback an empty body, so an implementation overrides only the
 * callbacks it needs.
 */
package com.main.devutilities.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

interface SimpleTarget : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {

    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

    }
}
