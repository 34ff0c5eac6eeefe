package com.main.util

import android.widget.ImageView
import com.main.R
import com.main.views.portrait.PortraitData
import unnamed.ImageRequestBuilder
import unnamed.RequestManager

fun ImageRequestBuilder.listen(
		onFailure: () -> Unit = {},
		onSuccess: () -> Unit = {},
): ImageRequestBuilder {
	// isFirstResource is ignored; each callback just fires once per outcome.
	return this.listener(object : GlideListener {
		override fun onSuccess(isFirstResource: Boolean) {
			onSuccess()
		}

		override fun onFailure(isFirstResource: Boolean) {
			onFailure()
		}
	})
}

fun ImageRequestBuilder.onDone(
		onDone: () -> Unit,
): ImageRequestBuilder {
	// The same callback runs on success and on failure.
	return listen(onDone, onDone)
}

// Shows the given drawable, circle-cropped, when the request fails
fun <T> ImageRequestBuilder.circularError(resourceId: Int): ImageRequestBuilder {
	// The clone gives the error request this request's settings without the builder being its own
	// error request.
	val copy = this.clone()
	return this.error(copy.applyResourceThemeAndSignature(copy.loadGeneric(resourceId)).circleCrop() as ImageRequestBuilder)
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
	// With no URL, the default resource is loaded. onFallbackDone fires whether it loads or fails.
	if (data.url == null) {
		var req = load(data.defaultImageResource).dontAnimate() as ImageRequestBuilder
		// The error image is circle-cropped too, so the fallback keeps the same shape.
		req = (if (circleCrop) {
			(req.circleCrop() as ImageRequestBuilder).circularError<Any>(R.drawable.as_shared_portrait_offline)
		} else {
			req.error(R.drawable.as_shared_portrait_offline) as ImageRequestBuilder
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
		// Only the thumbnail's success is reported, through onThumbnailSuccess.
		val thumb = load(data.thumbUrl)
				.listener(object : GlideListener {
					override fun onSuccess(isFirstResource: Boolean) {
						onThumbnailSuccess()
					}
				})
		var req = load(data.url)
				.thumbnail(thumb)
				.dontAnimate() as ImageRequestBuilder
		req = (if (circleCrop) {
			(req.circleCrop() as ImageRequestBuilder).circularError<Any>(R.drawable.as_shared_portrait_offline)
		} else {
			req.error(R.drawable.as_shared_portrait_offline) as ImageRequestBuilder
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
