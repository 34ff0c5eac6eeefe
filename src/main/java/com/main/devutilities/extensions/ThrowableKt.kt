/*
 * Classifies some network failures as offline and converts a Retrofit HttpException's response
 * into an APIError.
 */
package com.main.devutilities.extensions

import com.main.apis.errors.APIError
import com.main.apis.errors.ErrorUtility
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Subclasses of either exception also count as offline.
 */
val Throwable.isOfflineException
    get() = this is UnknownHostException || this is SocketTimeoutException

fun HttpException.asApiError(): APIError = ErrorUtility.parseApiError(response())
