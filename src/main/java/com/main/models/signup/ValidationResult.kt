package com.main.models.signup

/**
 * The server's verdict on one request field, an entry of the error body's "errors"
 * map: the field's label and the value that was sent.
 */
data class ValidationResult(val valid: Boolean, val error_code: String?, val error_message: String?, val value: String? = null, val label: String? = null)
