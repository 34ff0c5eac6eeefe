/*
 * Loads images into an ImageView with Picasso in up to three stages: an optional fallback, then
 * the main image, then an error image if the main one fails. The view is held only through a
 * WeakReference. Each stage goes through the private loadInto, which passes the request through
 * the caller's requests lambda. Only the main image's outcome reaches the caller's callback.
 */
package com.main.devutilities.extensions

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.lang.ref.WeakReference

object PicassoHelper {
    fun loadInto(
        view: ImageView?,
        image: Any?,
        fallback: Any? = null,
        error: Any? = null,
        callback: Callback? = null,
        requests: (RequestCreator?) -> RequestCreator?,
    ) {
        val imageView = view?.toWeakReference<ImageView?>()
        // A null view ends here with onError, and nothing is loaded.
        if (imageView == null) {
            callback?.onError(NullPointerException("Target was null"))
            return
        }

        // The fallback is loaded first; the image follows once it has finished, whether or not it succeeded
        if (fallback != null) {
            loadInto(fallback, imageView, requests, object : Callback {
                override fun onSuccess() {
                    setImage(image, imageView, requests, callback, error)
                }

                override fun onError(e: Exception?) {
                    setImage(image, imageView, requests, callback, error)
                }
            })
        } else {
            setImage(image, imageView, requests, callback, error)
        }
    }

    private fun setImage(
        any: Any?,
        imageView: WeakReference<ImageView?>,
        requests: (RequestCreator?) -> RequestCreator?,
        callback: Callback?,
        error: Any?
    ) {
        loadInto(any, imageView, requests, object : Callback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            // The error image is loaded without a callback, so its outcome is never reported, and
            // the caller sees only the main image's exception.
            override fun onError(e: Exception) {
                loadInto(error, imageView, requests)
                callback?.onError(e)
            }
        })
    }

    private fun loadInto(
        any: Any?,
        imageView: WeakReference<ImageView?>,
        requests: (RequestCreator?) -> RequestCreator?,
        callback: Callback? = null
    ) {
        val request = Picasso.get().load(any)
        // If requests returns null, nothing is loaded and the callback is never called.
        if (request != null) {
            request.applyCreator(requests)?.into(imageView.get(), callback)
        } else {
            // Sources other than Int, String, Uri or File, null included, fail here, but requests
            // is still invoked with null.
            callback?.onError(NullPointerException("Image type not supported"))
            requests.invoke(null)
        }
    }
}
