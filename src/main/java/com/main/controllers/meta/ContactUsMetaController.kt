/*
 * Supplies the contact-us meta as a Single, trying an in-memory copy, then a per-language JSON
 * file, then the support backend. getMeta defers to buildMetaSource, whose Single.create body is
 * loadMetaOrFetch, and doOnSuccess stores every emitted value in contactMeta, whichever source
 * produced it. The backend path parses the body, writes it to the file and emits through the same
 * emitter. On a network error it can answer from contactMeta instead. clear empties memory and
 * deletes the current language's file.
 */
package com.main.controllers.meta

import android.content.Context
import com.google.gson.Gson
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.implementations.SupportApi
import com.main.controllers.IOController
import com.main.devutilities.BaseLog
import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import com.main.devutilities.extensions.resToString
import com.main.models.meta.contactusmeta.ContactUsMeta
import com.main.threads.AppIO
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

object ContactUsMetaController {
    private val contactClient: SupportApi
        get() = ApiServiceFactory.getSupportApi()

    /**
     * Shared by all subscribers and not keyed by language, so it is returned whenever the current
     * language's file passes the freshness check, even if it was loaded under another language.
     */
    private var contactMeta: ContactUsMeta? = null

    /**
     * Each access calls getContactMeta again, giving a new request observable.
     */
    private val contactMetaObservable: Observable<ApiResponse>
        get() = contactClient.getContactMeta()

    /**
     * For example, if the language string resolves to "en", the file is ContactUsMeta-en.json.
     */
    private fun getFileName(context: Context) = java.lang.String.format("ContactUsMeta-%s.json", R.string.language.resToString(context))

    // Deferred so the cache is checked again on every subscription
    fun getMeta(context: Context): Single<ContactUsMeta> =
            Single.defer { buildMetaSource(context) }

    fun clear(context: Context) {
        contactMeta = null
        IOController.delete(context, getFileName(context))
    }

    /**
     * There is no subscribeOn here, so the file read and parse run on the subscribing thread; only
     * the backend request moves to AppIO.scheduler.
     */
    private fun buildMetaSource(context: Context) =
            Single.create { emitter: SingleEmitter<ContactUsMeta> -> loadMetaOrFetch(context, emitter) }
                    .doOnSuccess { meta: ContactUsMeta -> cacheMeta(meta) }

    private fun loadMetaOrFetch(
            context: Context,
            emitter: SingleEmitter<ContactUsMeta>
    ) {
        val contactMetaFilePath = getFileName(context)
        // Freshness is judged by the file's modification time; when the check fails, memory is
        // skipped too and the backend is called.
        if (Cache.validate(IOController.lastModified(context, contactMetaFilePath), TimeToLive.support)) {
            contactMeta?.also(emitter::onSuccess) ?: run {
                val contactUsMetaString = IOController.load(context, contactMetaFilePath)
                if (contactUsMetaString != null) {
                    // A null parse result falls back to the backend, while malformed JSON that
                    // makes the adapter throw is routed by Single.create to onError instead.
                    Gson().getAdapter(ContactUsMeta::class.java)
                            .fromJson(contactUsMetaString)
                            ?.also(emitter::onSuccess) ?: getMetaFromBackendAndSave(context, contactMetaFilePath, emitter)
                }
                else getMetaFromBackendAndSave(context, contactMetaFilePath, emitter)
            }
        }
        else getMetaFromBackendAndSave(context, contactMetaFilePath, emitter)
    }

    private fun cacheMeta(meta: ContactUsMeta) {
        contactMeta = meta
    }

    private fun getMetaFromBackendAndSave(
            context: Context,
            contactUsMetaFilePath: String,
            emitter: SingleEmitter<ContactUsMeta>?
    ) {
        BaseLog.i("ContactUsMeta", "ContactUsMeta api call")
        // The returned Disposable is not kept, so disposing the outer Single does not cancel this
        // request; the isDisposed checks below guard only the error emissions.
        contactMetaObservable
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .subscribe({ response: ApiResponse ->
                    val stringResponse = response.body
                    BaseLog.i("ContactUsMeta", "ContactUsMeta api call success")
                    val contactUsMetaObj = Gson().getAdapter(ContactUsMeta::class.java).fromJson(stringResponse)
                    IOController.save(context, stringResponse, contactUsMetaFilePath)
                    if (contactUsMetaObj != null) {
                        emitter?.onSuccess(contactUsMetaObj)
                    } else if (emitter?.isDisposed != true) {
                        emitter?.onError(ClassCastException((
                                "API contact us meta didn't match expected format"
                                )))
                    }
                }, { throwable: Throwable ->
                    if (emitter?.isDisposed != true) {
                        // Offline: fall back to the meta kept in memory
                        if (throwable is NetworkException && (contactMeta != null)) {
                            // Example: the file is older than its TTL, the device is offline, and
                            // an earlier call left a value in memory; that stale value is emitted
                            // instead of the error.
                            contactMeta?.also { emitter?.onSuccess(it) }
                        } else {
                            emitter?.onError(throwable)
                        }
                    }
                })
    }
}
