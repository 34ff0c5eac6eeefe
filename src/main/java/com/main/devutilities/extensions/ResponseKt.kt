package com.main.devutilities.extensions

import ag.a0_2
import com.main.apis.errors.APIError
import com.main.apis.errors.ErrorUtility
import java.io.IOException
import java.nio.charset.Charset

fun a0_2<*>.errorString(): String? {
    var errorString: String? = null
    try {
        errorString = d()?.u()?.run {
            j(Long.MAX_VALUE)
            val buffer = f()
            val defaultCharset = Charset.forName("UTF8")
            val contentType = this@errorString.d()?.i()
            // UTF-8 applies when the body has no content type, and is also the default passed to
            // c.
            val charset: Charset? = if (contentType != null) contentType.c(defaultCharset) else defaultCharset
            charset?.let { buffer.clone().F(it) }
        }?.nonBlank()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return errorString
}

fun a0_2<*>.parseApiError(): APIError = ErrorUtility.getApiError(this, ErrorUtility.getErrorEntityMessage(this))
