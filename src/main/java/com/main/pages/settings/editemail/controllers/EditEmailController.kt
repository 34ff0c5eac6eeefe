/*
 * Changes the account email and handles verification emails, sharing one process-wide cooldown
 * timestamp between both paths. postChanges sends a patch with the new email and current password.
 * Its result goes to success or error handlers, which report through an optional listener and
 * callbacks on the main thread. A successful patch, or a successful verification send, starts a
 * two-minute lock that canSendVerificationEmail checks. Unsubscribe and verify calls pass their
 * codes straight to the auth API.
 */
package com.main.pages.settings.editemail.controllers

import android.content.Context
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.AuthApi
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.account.EditAccountController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.extensions.normalize
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.EmailResponse
import com.main.pages.settings.editemail.EditEmailFragment
import com.main.threads.AppIO
import java.util.Date
import java.util.HashMap
import org.chromium.net.NetworkException
import com.trello.rxlifecycle4.LifecycleProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

object EditEmailController {
    /**
     * Time before which no further verification email may be sent.
     * We're keeping track of this timestamp
     */
    private var unlockSendVerificationTimestamp: Date? = null

    /**
     * postChanges reports through these callbacks. Success calls patchWasSuccessful, and most
     * failures call patchFailed. A 403 instead starts an account fetch that ends in
     * getAccountSuccessful or patchResultedIn403.
     */
    interface PatchAccountListener {
        fun patchWasSuccessful()
        fun patchFailed(errors: APIValidationError?)
        fun getAccountSuccessful()
        fun patchResultedIn403()
    }

    private val authClient: AuthApi
        get() = ApiServiceFactory.getAuthApi()

    fun postChanges(context: Context, password: String, email: String, patchAccountListener: PatchAccountListener? = null, provider: LifecycleProvider<*>? = null, confirmCompletionBlock: ((Boolean, Class<*>) -> Unit)? = null, completionBlock: ((Any?) -> Unit)? = null) {
        val postParams = HashMap<String, Any>()
        postParams["email"] = email.normalize()
        postParams["current_password"] = password

        // This is built here but subscribed only in the 403 branch, so the account is fetched only
        // when the patch is refused. Work runs on AppIO and results arrive on the main thread.
        val updateAccountObservable = EditAccountController.getAccount().bindToLifecycle(provider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppIO.scheduler)

        // The patch result is delivered on the main thread, so the handlers can show dialogs
        // directly.
        EditAccountController.patchAccount(postParams).bindToLifecycle(provider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: ApiResponse -> onPostChangesSuccess(patchAccountListener, completionBlock, confirmCompletionBlock, response) },
                        { throwable: Throwable -> onPostChangesError(context, patchAccountListener, updateAccountObservable, completionBlock, throwable) })
    }

    /**
     * Starts the verification lock, then notifies the listener. It passes true to completionBlock,
     * and passes true with EditEmailFragment's class to the dialog exit block.
     */
    private fun onPostChangesSuccess(patchAccountListener: PatchAccountListener?, completionBlock: ((Any?) -> Unit)?, dialogExitCompletionBlock: ((Boolean, Class<*>) -> Unit)?, response: ApiResponse) {
        lockSendVerification()
        patchAccountListener?.patchWasSuccessful()
        completionBlock?.invoke(true)
        dialogExitCompletionBlock?.invoke(true, EditEmailFragment::class.java)
    }

    /**
     * Every failure kind ends with completionBlock(false). It is called right after dispatch,
     * before the 403 account fetch has finished.
     */
    private fun onPostChangesError(context: Context, patchAccountListener: PatchAccountListener?, accountObservable: Observable<ApiResponse>, completionBlock: ((Any?) -> Unit)?, throwable: Throwable) {
        when (throwable) {
            is NetworkException -> {
                CDialogInfo.showOfflineDialog(context)
                patchAccountListener?.patchFailed(null)
            }
            is BackendException -> {
                when (throwable.statusCode) {
                    // A 403 is never reported as patchFailed. The listener learns the outcome only
                    // when the deferred account fetch succeeds or fails.
                    403 -> {
                        accountObservable.subscribe(
                                { response: ApiResponse -> onAccountFetched(patchAccountListener, response) },
                                { error: Throwable -> onPatchResultedIn403Error(patchAccountListener, error) })
                    }
                    500 -> {
                        ErrorUtility.parseApiErrorWithNotification(throwable.apiResponse)
                        patchAccountListener?.patchFailed(null)
                    }
                    else -> {
                        patchAccountListener?.patchFailed(throwable.toValidationError())
                    }
                }
            }
            else -> {
                patchAccountListener?.patchFailed(null)
            }
        }

        completionBlock?.invoke(false)
    }

    private fun onPatchResultedIn403Error(patchAccountListener: PatchAccountListener?, throwable: Throwable){
        patchAccountListener?.patchResultedIn403()
    }

    /**
     * doOnNext and doOnError only add side effects and leave the stream unchanged, so the caller
     * still receives the response or the error.
     */
    fun sendVerificationEmail(): Observable<EmailResponse> {
        return authClient.sendVerificationEmail()
                .doOnNext { response: EmailResponse -> onSendVerificationResponse(response) }
                .doOnError { throwable: Throwable -> onSendVerificationError(throwable) }
    }

    private fun onSendVerificationError(throwable: Throwable) {
        if (throwable is BackendException) {
            BaseLog.w("EditEmailController", "send verification email failed with error code: " + throwable.apiResponse.status)
        } else {
            ErrorUtility.handleFailure(throwable)
        }
    }

    private fun onSendVerificationResponse(response: EmailResponse) {
        BaseLog.i("EditEmailController", "send verification email was successful")
        // success is nullable, and only an explicit true starts the lock. A false or missing flag
        // leaves sending allowed.
        if (response.success == true) {
            lockSendVerification()
        }
    }

    private fun lockSendVerification() {
        // A lock set at time t ms sets the unlock point to t + 120000, which is two minutes later.
        unlockSendVerificationTimestamp = Date(System.currentTimeMillis() + 120000L)
    }

    fun canSendVerificationEmail(): Boolean {
        val currentTimestamp = Date()
        // Date.before is strict, so sending is allowed only once the current time is past the
        // unlock point, not at it exactly.
        return if (unlockSendVerificationTimestamp != null) {
            // Verify timestamp to see if we can access the endpoint
            unlockSendVerificationTimestamp!!.before(currentTimestamp)
        } else {
            true
        }
    }

    private fun onAccountFetched(listener: PatchAccountListener?, response: ApiResponse) {
        listener?.getAccountSuccessful()
    }

    /**
     *
     * Unsubscribe by email subscription
     *
     */
    fun unsubscribeEmail(code: String, method: String): Observable<EmailResponse> {
        // Passes code and method to the auth API unchanged; no cooldown applies here, unlike
        // sendVerificationEmail.
        val params = hashMapOf("code" to code, "method" to method)

        return authClient.unsubscribeEmail(params)
    }

    fun verifyEmail(code: String): Observable<EmailResponse> {
        val params = hashMapOf("code" to code)

        return authClient.verifyEmail(params)
    }
}
