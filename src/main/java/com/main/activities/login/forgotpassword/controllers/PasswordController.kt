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
import unnamed.an1
import unnamed.az2
import unnamed.fb
import unnamed.fy2

class PasswordController {

	/**
	 * Read from ApiServiceFactory on every access instead of being cached in this controller.
	 */
	private val authClient: AuthApi
		get() = ApiServiceFactory.authApi

	/**
	 * Sends the code and the new password together; validateResetPasswordCode calls the same
	 * endpoint with only the code.
	 */
	fun resetPassword(code: String, password: String): fy2
	 = az2(
		throwFailure(authClient.resetPassword(hashMapOf(
				"code" to code,
				"password" to password
 		)))
			.o(AppIO.scheduler)
			.k(fb.a()),
		{ _: ApiResponse ->
			BaseLog.i(TAG, "reset password was successful")
		},
		an1.d,
		an1.c
	)

	fun sendEmail(email: String): fy2
	 = az2(
		authClient.sendPasswordEmail(email)
					.o(AppIO.scheduler)
					.k(fb.a()),
		{ _: EmailResponse ->
			BaseLog.i(TAG, "sendEmail was successful")
		},
		an1.d,
		an1.c
	)
					.g { error: Throwable ->
								if (error is BackendException) {
									// Backend errors are only logged with their status code; every
									// other error goes to the shared failure handling.
									val code = error.statusCode
									BaseLog.w(TAG, "sendEmail failed with error code: $code")
								} else {
									ErrorUtility.handleFailure(error)
								}
							}

	/**
	 * Validates the reset password code by sending it alone to the reset password endpoint
	 */
	fun validateResetPasswordCode(code: String): fy2
	 = az2(
		throwFailure(authClient.resetPassword(hashMapOf(
		"code" to code
	 )))
	 .o(AppIO.scheduler)
	 .k(fb.a()),
		{ _: ApiResponse ->
			BaseLog.i(TAG, "validate reset password code was successful")
		},
		an1.d,
		an1.c
	)

	companion object {
		private const val TAG = "ForgotPasswordController"
	}
}
