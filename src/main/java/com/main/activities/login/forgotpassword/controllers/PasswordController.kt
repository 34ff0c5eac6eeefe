/*
 * Wraps the password-reset calls of the auth API as Observables that run on the app's IO scheduler
 * and deliver results on the Android main thread, logging each successful emission. The reset and
 * code-validation calls post a map to the same resetPassword endpoint (validation sends only the
 * code) and pass the result through throwFailure. The email call instead splits its error logging
 * between backend status codes and a general failure handler. Nothing is sent until a caller
 * subscribes.
 */
package com.main.activities.login.forgotpassword.controllers

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.AuthApi
import com.main.devutilities.BaseLog
import com.main.modelsapi.EmailResponse
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class PasswordController {

	/**
	 * Custom getter with no backing field, so every call reads whatever AuthApi the factory holds
	 * at that moment.
	 */
	private val authClient: AuthApi
		get() = ApiServiceFactory.authApi

	fun resetPassword(code: String, password: String): Observable<ApiResponse> =
		authClient.resetPassword(hashMapOf(
				"code" to code,
				"password" to password
 		)).throwFailure()
			.subscribeOn(AppIO.scheduler)
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext { _: ApiResponse ->
				BaseLog.i(TAG, "reset password was successful")
			}

	fun sendEmail(email: String): Observable<EmailResponse> =
		authClient.sendPasswordEmail(email)
					.subscribeOn(AppIO.scheduler)
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext { _: EmailResponse ->
						BaseLog.i(TAG, "sendEmail was successful")
					}
					.doOnError { error: Throwable ->
								if (error is BackendException) {
									// A backend error only logs its status code, and any other
									// throwable goes to ErrorUtility; doOnError does not swallow
									// the error, so the subscriber still receives it in both
									// cases.
									val code = error.statusCode
									BaseLog.w(TAG, "sendEmail failed with error code: $code")
								} else {
									ErrorUtility.handleFailure(error)
								}
							}

	/**
	 * Validates the reset password code by sending it alone to the reset password endpoint
	 */
	fun validateResetPasswordCode(code: String): Observable<ApiResponse> =
		authClient.resetPassword(hashMapOf(
		"code" to code
	 )).throwFailure()
	 .subscribeOn(AppIO.scheduler)
	 .observeOn(AndroidSchedulers.mainThread())
	 .doOnNext { _: ApiResponse ->
			BaseLog.i(TAG, "validate reset password code was successful")
		}

	companion object {
		private const val TAG = "ForgotPasswordController"
	}
}
