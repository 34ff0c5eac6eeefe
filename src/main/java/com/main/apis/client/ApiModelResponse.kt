package com.main.apis.client

/**
 * ApiModelResponse
 *
 * @param T The model response contained
 * @param inner The ApiResponse received from the call.
 * @param model The model returned by the call.
 */
data class ApiModelResponse<T>(val inner: ApiResponse, val model: T) {
    /**
     * These members read only inner, so model never affects status, success or errors.
     */
    val errorBody: ApiErrorBody?
        get() = inner.errorBody

    val status
        get() = inner.status

    val isFailure
        get() = inner.isFailure

    val isSuccess
        get() = inner.isSuccess

    fun toException(): BackendException? = inner.toException()
}
