package com.main.apis.errors

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.main.R
import com.main.apis.client.ApiErrorBody
import com.main.apis.client.ApiResponse
import com.main.apis.client.BackendException
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.UserNotifier
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.errorString
import com.main.devutilities.extensions.resToString
import com.main.models.signup.ValidationResult
import org.chromium.net.NetworkException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Is this throwable an instance of the chrome NetworkException object
 * that means we have connectivity issues
 */
fun Throwable.isOfflineException(): Boolean {

    // Only this exact type counts; a wrapping exception whose cause is one returns false.
    if (this is NetworkException) return true
    return false

}//end


/**
 * The app's one place for failed calls: it logs them, turns API responses into [APIError]s and
 * tells the user (offline, server, the API's own message or the unknown error).
 */
object ErrorUtility
{
    private const val TAG = "ErrorUtility"
    private val gson = Gson()

    /**
     * Log a failure and, unless [silent] (the caller shows it itself), tell the user about it.
     */
    fun handleFailure(throwable: Throwable, silent: Boolean = false) {

        BaseLog.w(TAG, "handleFailure: $throwable")
        if (silent) return
        when {
            throwable.isOfflineException() ->
                UserNotifier.notifyUserWithNoInternetToast(R.string.error___offline___content, Toast.LENGTH_SHORT)
            throwable is BackendException || throwable is HttpException -> handleApiError(throwable)
            else -> UserNotifier.notifyUserWithToast(R.string.error___unknown___content, Toast.LENGTH_SHORT)
        }

    }//end

    /**
     * Tell the user about an API error; any other failure is only logged.
     */
    fun handleApiError(throwable: Throwable) {
        when (throwable) {
            is BackendException -> parseApiErrorWithNotification(throwable.apiResponse)
            is HttpException -> parseApiErrorWithNotification(throwable.response())
            else -> BaseLog.w(TAG, "handleApiError: no API error: $throwable")
        }
    }//end

    /**
     * Parse the response into an [APIError] and tell the user about it.
     */
    fun parseApiErrorWithNotification(response: ApiResponse): APIError {
        return notify(BackendException(response).toApiError())
    }

    fun parseApiErrorWithNotification(response: Response<*>?): APIError {
        return notify(parseApiError(response))
    }

    /**
     * Parse a retrofit error response into an [APIError]
     */
    fun parseApiError(response: Response<*>?): APIError {
        return getApiError(response, getErrorEntityMessage(response))
    }

    /**
     * The error body of this response as text, null when there is none
     */
    fun getErrorEntityMessage(response: Response<*>?): String? {
        return response?.errorString()
    }

    /**
     * Build the [APIError] of a response from its error body text ([errorEntity]); text that is
     * not an error body leaves the error without name and validation errors.
     */
    fun getApiError(response: Response<*>?, errorEntity: String?): APIError {
        val body: ApiErrorBody? = try {
            gson.fromJson(errorEntity, ApiErrorBody::class.java)
        } catch (e: Exception) {
            BaseLog.w(TAG, "getApiError: unreadable error body: $e")
            null
        }
        return APIError(response?.code() ?: 0, body?.error?.message, body?.error, body?.errors)
    }//end

    /**
     * Show the server's verdict on the current password in a dialog
     */
    fun showAPIPasswordErrorsDialog(validationResult: ValidationResult, context: Context) {
        CDialogInfo.showDialog(
            context,
            title = R.string.error___headline.resToString(context),
            content = validationResult.error_message,
            buttonText = R.string.component___dialog___action__accept.resToString(context)
        )
    }

    fun showErrorToast(message: String?) {
        UserNotifier.notifyUserWithToast(message, Toast.LENGTH_LONG)
    }

    /**
     * Log the error and toast its message: the server error text for a 5xx, else the API's own
     * message, else the unknown error.
     */
    private fun notify(error: APIError): APIError {
        BaseLog.w(TAG, "API error ${error.getStatusCode()} ${error.getErrorName()}: ${error.message}")
        when {
            error.getStatusCode() >= 500 ->
                UserNotifier.notifyUserWithToast(R.string.error___server___content, Toast.LENGTH_LONG)
            error.error?.message != null -> UserNotifier.notifyUserWithToast(error.message, Toast.LENGTH_LONG)
            else -> UserNotifier.notifyUserWithToast(R.string.error___unknown___content, Toast.LENGTH_LONG)
        }
        return error
    }//end
}//end
