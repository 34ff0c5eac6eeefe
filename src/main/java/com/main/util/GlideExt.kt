/*
 * Turns GlideListener callbacks into plain lambdas and loads profile portraits. loadProfilePicture
 * takes one of two paths. With no url, it loads the portrait's default resource. Otherwise it
 * loads the url, with thumbUrl as a thumbnail. Either path falls back to the offline portrait on
 * error, circle-cropped when asked.
 */
package com.main.util

import android.widget.ImageView
import com.main.R
import com.main.views.portrait.PortraitData
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

fun RequestBuilder<Drawable>.listen(
		onFailure: () -> Unit = {},
		onSuccess: () -> Unit = {},
): RequestBuilder<Drawable> {
	// The isFirstResource flag is dropped; callers learn only success or failure.
	return this.listener(object : GlideListener {
		override fun onSuccess(isFirstResource: Boolean) {
			onSuccess()
		}

		override fun onFailure(isFirstResource: Boolean) {
			onFailure()
		}
	})
}

fun RequestBuilder<Drawable>.onDone(
		onDone: () -> Unit,
): RequestBuilder<Drawable> {
	// One lambda serves both outcomes, so it runs on success and failure alike.
	return listen(onDone, onDone)
}

// Shows the given drawable, circle-cropped, when the request fails
fun <T> RequestBuilder<Drawable>.circularError(resourceId: Int): RequestBuilder<Drawable> {
	// The error request is cloned from this builder so it keeps its options, then loads the
	// resource circle-cropped.
	val copy = this.clone()
	return this.error(copy.load(resourceId).circleCrop())
}

fun RequestManager.loadProfilePicture(
		data: PortraitData,
		imageView: ImageView,
		circleCrop: Boolean = false,
		onFallbackDone: () -> Unit = {},
		onThumbnailSuccess: () -> Unit = {},
		onSuccess: () -> Unit = {},
		onFailure: () -> Unit = {},
) {
	if (data.url == null) {
		var req = load(data.defaultImageResource).dontAnimate()
		// The listener is attached after the error request, so onFallbackDone fires whether the
		// default image loaded or failed.
		req = (if (circleCrop) {
			req.circleCrop().circularError<Any>(R.drawable.as_shared_portrait_offline)
		} else {
			req.error(R.drawable.as_shared_portrait_offline)
		})
				.listener(object : GlideListener {
					override fun onSuccess(isFirstResource: Boolean) {
						onFallbackDone()
					}

					override fun onFailure(isFirstResource: Boolean) {
						onFallbackDone()
					}
				})
		req.into(imageView)
	} else {
		// Only onSuccess is overridden, so a thumbnail failure reaches no callback here.
		val thumb = load(data.thumbUrl)
				.listener(object : GlideListener {
					override fun onSuccess(isFirstResource: Boolean) {
						onThumbnailSuccess()
					}
				})
		var req = load(data.url)
				.thumbnail(thumb)
				.dontAnimate()
		req = (if (circleCrop) {
			req.circleCrop().circularError<Any>(R.drawable.as_shared_portrait_offline)
		} else {
			req.error(R.drawable.as_shared_portrait_offline)
		})
				.listener(object : GlideListener {
					override fun onSuccess(isFirstResource: Boolean) {
						onSuccess()
					}

					override fun onFailure(isFirstResource: Boolean) {
						onFailure()
					}
				})
		req.into(imageView)
	}
}
