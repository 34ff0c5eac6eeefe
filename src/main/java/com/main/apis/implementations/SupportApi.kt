package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.BackendException
import com.main.models.contactus.ContactUsForm
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.FaqResponse
import com.main.threads.AppIO
import org.chromium.net.CronetEngine
import com.main.apis.client.ApiResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Reactive client for the contact form, the FAQ payload, and reporting a user.
 *
 * @see ApiClientRx
 */
class SupportApi(engine: CronetEngine?, baseUrl: String, io: AppIO) :
  ApiClientRx(engine, baseUrl, io) {

  /** OPTIONS `/support/contact`. */
  fun getContactMeta(): Observable<ApiResponse> = rxOptions("/support/contact")

  /** OPTIONS `/support/faqs`. */
  fun getFaqMeta(): Observable<ApiResponse> = rxOptions("/support/faqs")

  /**
   * GET `/support/faqs`.
   *
   * @return fails with [BackendException] on a failed response.
   */
  fun getFaqs(): Observable<FaqResponse> =
    rxGet("/support/faqs").map { response ->
      if (response.isFailure) throw BackendException(response)
      // Reached only on success; a Gson parse error here also fails the stream, not only a failed
      // response.
      gson.fromJson(response.body, FaqResponse::class.java)
    }

  /** GET `/support/<path>`. */
  fun getSupportPage(path: String): Observable<ApiResponse> = rxGet("/support/$path")

  /**
   * POST `/support/contact`.
   *
   * @return fails with [BackendException] on a failed response.
   */
  fun postForm(form: ContactUsForm): Observable<APIValidationError> =
    rxPost("/support/contact", json = form.json).map { response ->
      if (response.isFailure) throw BackendException(response)
      // A successful reply is read as a validation error object, which the caller must check for
      // field errors.
      gson.fromJson(response.body, APIValidationError::class.java)
    }

  /**
   * POST `/support/report/<accountId>`.
   *
   * @return fails with [BackendException] on a failed response.
   */
  fun postReport(accountId: Long, reason: Map<String, String>): Observable<APIValidationError> =
    rxPost("/support/report/$accountId", json = reason).map { response ->
      if (response.isFailure) throw BackendException(response)
      // Decoded with the same type as the contact form reply.
      gson.fromJson(response.body, APIValidationError::class.java)
    }
}
