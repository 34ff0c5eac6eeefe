package com.main.models.signup

/**
 * The server's verdict on one request field, an entry of the error body's "errors" map.
 */
data class ValidationResult(val valid: Boolean, val error_code: String?, val error_message: String?)
