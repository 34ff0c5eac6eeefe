package com.main.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener that only tells success from failure; it never consumes the event, so
 * Glide still sets the image or the error drawable.
 */
interface GlideListener : RequestListener<Drawable> {
    fun onSuccess(isFirstResource: Boolean) {}

    fun onFailure(isFirstResource: Boolean) {}

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onFailure(isFirstResource)
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onSuccess(isFirstResource)
        return false
    }
}
