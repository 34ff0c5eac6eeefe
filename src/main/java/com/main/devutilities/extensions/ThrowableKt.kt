package com.main.devutilities.extensions

import ag.k_2
import com.main.apis.errors.APIError
import com.main.apis.errors.ErrorUtility
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Only unresolved hosts and socket timeouts count as offline; other IO failures do not.
 */
val Throwable.isOfflineException
    get() = this is UnknownHostException || this is SocketTimeoutException

fun k_2.asApiError(): APIError = ErrorUtility.parseApiError(d())
