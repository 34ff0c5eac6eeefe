/*
 * Sends the sign-up form to the accounts API, either to validate it or to submit it. Both methods
 * return streams that run the call on the app IO scheduler and deliver results on the Android main
 * thread. Each turns the form into an API body first and calls convertToLocalForm when its stream
 * finishes. Errors go to ErrorUtility and the log before they reach the subscriber.
 */
package com.main.activities.signup.controllers

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.AccountsApi
import com.main.devutilities.BaseLog
import com.main.models.signup.SignUpForm
import com.main.modelsapi.APIValidationError
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicBoolean

class SignUpController {
    private val accountClient: AccountsApi
        get() = ApiServiceFactory.accountsApi
    private val isPostingAccount = AtomicBoolean(false)

    fun postSignUpFormObservable(form: SignUpForm): Observable<ApiResponse>? {
        // Only one submission may be in flight. The flag is claimed here and released in doFinally
        // when the stream ends or is disposed, so any call in between gets null instead of a
        // second request.
        if (isPostingAccount.compareAndSet(false, true)) {
            val body = form.toApiBody()
            return accountClient.postSignUpForm(body)
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { BaseLog.i(TAG, "Post sign up was successful") }
                .doOnError {
                    ErrorUtility.handleFailure(it, true)
                    BaseLog.i(TAG, "Post sign up failed")
                }
                .doFinally {
                    form.convertToLocalForm()
                    isPostingAccount.set(false)
                }
        }
        return null
    }

    /**
     * Unlike posting, validation has no in-flight guard and no throwFailure step, and it passes no
     * second argument to handleFailure.
     */
    fun validateSignUpFormObservable(form: SignUpForm): Observable<APIValidationError> {
        val body = form.toApiBody()
        return accountClient.validateSignUpForm(body)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { BaseLog.i(TAG, "validate was successful") }
            .doOnError {
                ErrorUtility.handleFailure(it)
                BaseLog.i(TAG, "validate failed")
            }
            .doFinally { form.convertToLocalForm() }
    }

    companion object {
        private const val TAG = "SignUpController"
    }
}
