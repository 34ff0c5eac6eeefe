/*
 * Holds an error response body: an optional single error plus optional per-key validation results.
 */
package com.main.apis.client

import com.main.models.signup.ValidationResult
import com.main.modelsapi.ErrorObject

data class ApiErrorBody(val error: ErrorObject?, val errors: HashMap<String, ValidationResult>?) {
    val errorName: String?
        get() = error?.name

    /**
     * False when errors is null or empty, so a missing map counts as no validation error.
     */
    val hasValidationError: Boolean
        get() = errors?.isNotEmpty() ?: false

}
