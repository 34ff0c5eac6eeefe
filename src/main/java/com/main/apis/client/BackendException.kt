package com.main.apis.client

import com.main.apis.errors.APIError
import com.main.models.signup.ValidationResult
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.ErrorObject

/**
 *
 * @param apiResponse : of this request
 */
class BackendException(val apiResponse: ApiResponse) : Exception()
{
    fun getErrors(): HashMap<String, ValidationResult> ?
    {
        return this.apiResponse.errorBody?.errors
    }

    /** [getErrors] as the property its Kotlin callers read */
    val errors: HashMap<String, ValidationResult>?
        @JvmName("errorsProperty") get() = getErrors()

    /**
     * Null when the response has no error body or no error object; the exception is built without
     * a message, so this getter is its only source.
     */
    override val message: String?
        get()
        {
            return this.apiResponse.errorBody?.error?.message
        }

    fun getStatusCode(): Int
    {
        return this.apiResponse.status
    }

    /** [getStatusCode] as the property its Kotlin callers read */
    val statusCode: Int
        @JvmName("statusCodeProperty") get() = this.apiResponse.status


    /**
     * Transform this into APIError
     */
    fun toApiError(): APIError
    {

        val status = this.apiResponse.status
        var message: String? = null
        val error: ErrorObject? = this.apiResponse.errorBody?.error
        // The message stays null unless both the error body and its error object exist; APIError
        // then substitutes "No message".
        if( this.apiResponse.errorBody != null && error != null)
            message = error?.message

        val e = APIError(
            status,
            message,
            this.apiResponse.errorBody?.error,
            this.apiResponse.errorBody?.errors
        )
        return e
    }//end


    /**
     * transform this into an [APIValidationError]
     */
    fun toValidationError(): APIValidationError {
        val e = APIValidationError()
        // The errors map may be null when the body carries no field errors.
        e.setErrors(this.getErrors())
        return e;
    }
}//end class
