/*
 * Supplies the FAQ meta as a Single, trying an in-memory copy, then a per-language JSON file, then
 * the support backend. getMeta returns buildMetaSource directly; its Single.create body
 * loadMetaOrFetch picks the source, and doOnSuccess stores whatever is emitted in faqMeta. The
 * backend path parses the body, writes it to the file and emits, or on a network error falls back
 * to faqMeta. clear removes both the memory copy and the current language's file.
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
import com.main.models.meta.faqmeta.FaqMeta
import com.main.threads.AppIO
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

object FaqMetaController {
    private val faqClient: SupportApi
        get() = ApiServiceFactory.getSupportApi()

    /**
     * Not keyed by language, so it is returned whenever the current language's file passes the
     * freshness check. It is also the offline fallback.
     */
    private var faqMeta: FaqMeta? = null

    private val faqMetaObservable: Observable<ApiResponse>
        get() = faqClient.getFaqMeta()

    /**
     * For example, a language string of "en" gives FaqMeta-en.json.
     */
    private fun getFileName(context: Context) = java.lang.String.format("FaqMeta-%s.json", R.string.language.resToString(context))

    /**
     * Unlike the other meta getters, this builds the source at call time instead of wrapping it in
     * Single.defer.
     */
    fun getMeta(context: Context): Single<FaqMeta> =
            buildMetaSource(context)

    fun clear(context: Context) {
        faqMeta = null
        IOController.delete(context, getFileName(context))
    }

    /**
     * The cache check still happens per subscription, because Single.create runs loadMetaOrFetch
     * each time it is subscribed. Without subscribeOn, that work runs on the subscribing thread.
     */
    private fun buildMetaSource(context: Context) =
            Single.create { emitter: SingleEmitter<FaqMeta> -> loadMetaOrFetch(context, emitter) }
                    .doOnSuccess { meta: FaqMeta -> cacheMeta(meta) }

    private fun loadMetaOrFetch(
            context: Context,
            emitter: SingleEmitter<FaqMeta>
    ) {
        val faqMetaFilePath = getFileName(context)
        // Shares TimeToLive.support with the contact-us meta. A stale file skips memory and goes
        // straight to the backend.
        if (Cache.validate(IOController.lastModified(context, faqMetaFilePath), TimeToLive.support)) {
            faqMeta?.also(emitter::onSuccess) ?: run {
                val faqMetaString = IOController.load(context, faqMetaFilePath)
                if (faqMetaString != null) {
                    // A null result triggers a backend call, whereas an exception from the adapter
                    // is turned into onError by Single.create.
                    Gson().getAdapter(FaqMeta::class.java)
                            .fromJson(faqMetaString)
                            ?.also(emitter::onSuccess) ?: getMetaFromBackendAndSave(context, faqMetaFilePath, emitter)
                }
                else getMetaFromBackendAndSave(context, faqMetaFilePath, emitter)
            }
        }
        else getMetaFromBackendAndSave(context, faqMetaFilePath, emitter)
    }

    private fun cacheMeta(faqMeta: FaqMeta) {
        // Qualified with the object name because the parameter shadows the field.
        FaqMetaController.faqMeta = faqMeta
    }

    private fun getMetaFromBackendAndSave(
            context: Context,
            faqMetaFilePath: String,
            emitter: SingleEmitter<FaqMeta>?
    ) {
        BaseLog.i("FaqMeta", "FaqMeta api call")
        // The Disposable from subscribe is dropped, so disposing the outer Single does not stop
        // this request; only the error paths check isDisposed.
        faqMetaObservable
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .subscribe({ response: ApiResponse ->
                    val stringResponse = response.body
                    BaseLog.i("FaqMeta", "FaqMeta api call success")
                    val faqMetaObj = Gson().getAdapter(FaqMeta::class.java).fromJson(stringResponse)
                    IOController.save(context, stringResponse, faqMetaFilePath)
                    if (faqMetaObj != null) {
                        emitter?.onSuccess(faqMetaObj)
                    } else if (emitter?.isDisposed != true) {
                        emitter?.onError(ClassCastException((
                                "API faq meta didn't match expected format"
                                )))
                    }
                }, { throwable: Throwable ->
                    if (emitter?.isDisposed != true) {
                        // Offline: fall back to the meta kept in memory
                        if (throwable is NetworkException && (faqMeta != null)) {
                            // Example: the file has expired and the request fails offline, but
                            // memory holds an earlier value; that value is emitted instead of the
                            // error.
                            faqMeta?.also { emitter?.onSuccess(it) }
                        } else {
                            emitter?.onError(throwable)
                        }
                    }
                })
    }
}
