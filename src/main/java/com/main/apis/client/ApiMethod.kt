package com.main.apis.client

/** HTTP request methods. */
enum class ApiMethod {
    /**
     * Reordering constants changes their ordinal values.
     */
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
    OPTIONS
}
