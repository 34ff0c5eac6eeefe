/*
 * Turns a failed image task's error into a reason, which decides whether a retry is offered and
 * which message is shown. Backend status codes are read differently for uploads and deletes.
 * Network errors map to NETWORK, and any other error maps to APP.
 */
package com.main.media

import com.main.R
import com.main.apis.client.BackendException
import org.chromium.net.NetworkException

enum class ImageErrorReason {
    LIMIT, IMAGE, SERVER, NETWORK, APP;

    companion object {
        fun from(error: Throwable, action: ImageAction): ImageErrorReason {
            if (error is BackendException) {
                val status = error.statusCode
                return when (action) {
                    ImageAction.PortraitUpload, ImageAction.GalleryUpload ->
                        when {
                            // The 403 check comes before the 4xx range, so an upload 403 gives
                            // LIMIT rather than IMAGE.
                            status == 403 -> LIMIT
                            status in 400..499 -> IMAGE
                            status in 500..599 -> SERVER
                            else -> APP
                        }
                    // Deletes never give LIMIT or IMAGE. For example, a 404 on delete gives APP.
                    ImageAction.PortraitDelete, ImageAction.GalleryDelete ->
                        when {
                            status in 500..599 -> SERVER
                            else -> APP
                        }
                }
            } else if (error is NetworkException) {
                return NETWORK
            } else {
                return APP
            }
        }
    }

    /**
     * Only server and network failures can be retried. Limit, image and app errors cannot.
     */
    val canRetry: Boolean
        get() = when (this) {
            SERVER, NETWORK -> true
            else -> false
        }

    fun getTextRes() = when (this) {
        ImageErrorReason.LIMIT -> R.string.edit___images___error___max_reached
        ImageErrorReason.IMAGE -> R.string.edit___images___error___image
        ImageErrorReason.SERVER -> R.string.edit___images___error___server
        ImageErrorReason.NETWORK -> R.string.edit___images___error___network
        ImageErrorReason.APP -> R.string.error___headline
    }
}
