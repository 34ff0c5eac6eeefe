package com.main.apis.client

/**
 * Class representing the response received from a backend API call.
 *
 * @param url The URL of the request
 * @param status The HTTP status code of the response
 * @param headers The headers of the response
 * @param body The body of the response
 * @param errorBody The error body of the response
 *
 */
data class ApiResponse(
    val url: String,
    val status: Int,
    val headers: Map<String, String>,
    val body: String,
    val errorBody: ApiErrorBody? = null
) {
    val isSuccess: Boolean get() = status in 200..299

    val isFailure: Boolean get() = !isSuccess

    /**
     * Null for every 2xx status; any other status, including 1xx and 3xx, gives a BackendException
     * wrapping this response.
     */
    fun toException(): BackendException? {
        if (isSuccess)
            return null

        return BackendException(this)
    }
}
