package com.main.apis.errors

import com.main.models.signup.ValidationResult
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.ErrorObject

/**
 * A representation of an API error as a POJO object
 * that contains the specifics as well as the status code
 */
class APIError(statusCode: Int, message: String?, error: ErrorObject?, errors: HashMap<String, ValidationResult>?)
{

    private var statusCode: Int = 0
    var errors: HashMap<String, ValidationResult>? = null
        private set
    var error: ErrorObject? = null
        private set
    var message: String = "No message"
        private set

    /**
     * Get this error's status code
     */
    fun getStatusCode(): Int
    {
        return this.statusCode
    }


    /**
     * does this error have validation error data ?
     */
    val hasValidationError: Boolean
        get() {
            // Only a null check: an empty map still counts as having validation errors.
            return this.errors != null
        }

    /**
     * Get this error object's name
     */
    fun getErrorName(): String? {

        // Returns an empty string, never null, when there is no error or it has no name.
        if(this.error != null && this.error?.name != null) return this.error?.name
        return ""

    }//end

    /** [getErrorName] as the property its Kotlin callers read */
    val errorName: String?
        @JvmName("errorNameProperty") get() = getErrorName()

    /**
     * transform this into an [APIValidationError]
     */
    fun toValidationError(): APIValidationError {
        val e = APIValidationError()
        e.setErrors(this.errors)
        return e;
    }


    /**
     * construct new
     */
    init {
        // Init runs after the property initializers, so these assignments override the defaults
        // above.
        this.statusCode = statusCode
        // A null message becomes "No message", so message is never null.
        this.message = message ?: "No message"
        this.error = error
        this.errors = errors
    }
}
