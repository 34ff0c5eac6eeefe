/*
 * Collects a Cronet request's body in memory and resumes a waiting coroutine with the outcome.
 * onResponseStarted allocates one 16 KiB direct buffer. Each onReadCompleted drains that buffer
 * into bytesReceived and requests the next read, so the body grows until a terminal callback
 * builds an ApiResponse from it. Success, or a failure with an HTTP status, resumes with a
 * response. Cancellation, or a failure without an HTTP status, resumes with an exception. A 401
 * resets the session when the options allow it.
 */
package com.main.apis.client

import com.main.controllers.SessionController
import com.main.devutilities.BaseLog
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.chromium.net.CronetException
import org.chromium.net.NetworkException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

class ApiResponseHandler(
    private val options: ApiOptions,
    private val continuation: Continuation<ApiResponse>
) : NullTolerantUrlRequestCallback() {
    private val bytesReceived = ByteArrayOutputStream()
    /**
     * Wraps the byte stream as a channel so that a ByteBuffer's readable bytes can be written into
     * it directly.
     */
    private val receiveChannel = Channels.newChannel(bytesReceived)

    override fun onCanceledNullable(request: UrlRequest, info: UrlResponseInfo?) {
        logRequest("CAN", options)
        continuation.resumeWithException(CancellationException())
    }

    override fun onFailedNullable(
        request: UrlRequest,
        info: UrlResponseInfo?,
        error: CronetException
    ) {
        // -1 stands for a failure that arrived with no response info, such as a dropped
        // connection, so it falls outside the HTTP range below.
        val status = info?.httpStatusCode ?: -1

        BaseLog.debugPrint("onFailed request: $request, status: $status, info: $info, error: (NetworkError? ${error is NetworkException}) $error")

        logRequest(status.toString(), options)

        // This runs before the continuation resumes, so the session is already reset by the time
        // the caller sees the 401.
        if (status == 401 && options.sessionResetOn401) {
            SessionController.getInstance().reset()
        }

        // if status code is <100 or >=600, it is not an HTTP error
        if (status in 100..599 && info != null) {
            // HTTP error, respond normally so that the error details can be read from the response body
            val response =
                ApiResponse(info.url, status, info.getSimpleHeaders(), bytesReceived.toUtf8())
            continuation.resume(response)
        } else {
            // not a valid HTTP error, fail with this error
            continuation.resumeWithException(error)
        }
    }

    override fun onReadCompleted(
        request: UrlRequest,
        info: UrlResponseInfo,
        byteBuffer: ByteBuffer
    ) {
        // flip exposes the bytes Cronet just wrote. clear then rewinds the buffer so the same
        // buffer can be reused for the next read.
        byteBuffer.flip()
        receiveChannel.write(byteBuffer)
        byteBuffer.clear()
        request.read(byteBuffer)
    }

    override fun onRedirectReceived(
        request: UrlRequest,
        info: UrlResponseInfo,
        newLocationUrl: String
    ) {
        // Redirects are followed without consulting the caller, so the response URL can differ
        // from the requested one.
        request.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        val myBuffer = ByteBuffer.allocateDirect(16384)
        request.read(myBuffer)
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        val status = info.httpStatusCode
        logRequest(info.httpStatusCode.toString(), options)
        if (status == 401 && options.sessionResetOn401) {
            SessionController.getInstance().reset()
        }

        val response = ApiResponse(
            info.url,
            info.httpStatusCode,
            info.getSimpleHeaders(),
            bytesReceived.toUtf8()
        )
        continuation.resume(response)
    }
}

/**
 * Repeated headers are merged, so two values "a" and "b" become "a,b".
 */
private fun UrlResponseInfo.getSimpleHeaders(): Map<String, String> =
    allHeaders.mapValues { (_, values) -> values.joinToString(",") }

private fun ByteArrayOutputStream.toUtf8() = toByteArray().toString(Charsets.UTF_8)
