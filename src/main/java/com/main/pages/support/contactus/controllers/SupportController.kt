package com.main.pages.support.contactus.controllers

import com.main.apis.client.ApiServiceFactory
import com.main.apis.implementations.SupportApi
import com.main.models.contactus.ContactUsForm
import com.main.threads.AppIO
import java.util.Collections
import com.main.modelsapi.APIValidationError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Builds the support requests. Both are subscribed on the IO scheduler before being returned.
 */
object SupportController {
    private val TAG = "ContactUsController"

    /**
     * Support Client
     */
    private val supportClient: SupportApi
        get() {
            // Each access asks the factory again rather than keeping a client.
            return ApiServiceFactory.getSupportApi()
        }


    fun postContactFormObservable(contactUsForm: ContactUsForm): Observable<APIValidationError> {
        // Callers must subscribe for the form to actually be posted.
        val request = supportClient.postForm(contactUsForm)
                .subscribeOn(AppIO.scheduler)
        // The observeOn result is not kept; the returned request is the one subscribed on IO
        request.observeOn(AndroidSchedulers.mainThread())
        return request
    }


    fun postReport(accountId: Long, reasonOptionKey: String): Observable<APIValidationError> {
        // The body is the single immutable entry "reason" mapped to the option key.
        val reasonMap = Collections.singletonMap("reason", reasonOptionKey)
        val request = supportClient.postReport(
                accountId,
                reasonMap)
                .subscribeOn(AppIO.scheduler)
        // The observeOn result is not kept; the returned request is the one subscribed on IO
        request.observeOn(AndroidSchedulers.mainThread())
        return request
    }
}
