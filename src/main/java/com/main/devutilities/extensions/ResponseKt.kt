/*
 * Reads a Retrofit response's error body as text, and turns a response into an APIError through
 * ErrorUtility.
 */
package com.main.devutilities.extensions

import com.main.apis.errors.APIError
import com.main.apis.errors.ErrorUtility
import java.io.IOException
import java.nio.charset.Charset
import retrofit2.Response

fun Response<*>.errorString(): String? {
    var errorString: String? = null
    try {
        errorString = errorBody()?.source()?.run {
            // Buffers the whole body, and the clone below is read instead, so the buffer itself
            // stays unread for later readers.
            request(Long.MAX_VALUE)
            val buffer = buffer
            val defaultCharset = Charsets.UTF_8
            val contentType = this@errorString.errorBody()?.contentType()
            // UTF-8 applies when the body has no content type, and is also the default passed to
            // charset.
            val charset: Charset? = if (contentType != null) contentType.charset(defaultCharset) else defaultCharset
            charset?.let { buffer.clone().readString(it) }
        }?.nonBlank()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return errorString
}

fun Response<*>.parseApiError(): APIError = ErrorUtility.getApiError(this, ErrorUtility.getErrorEntityMessage(this))
