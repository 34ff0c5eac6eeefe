/*
 * Supplies the description meta as a Single, trying an in-memory copy, then a per-language JSON
 * file, then the description backend. getMeta defers to buildMetaSource, which runs
 * loadMetaOrFetch on AppIO.scheduler and caches each emitted value through doOnSuccess. The
 * backend path parses the response, saves the raw body to the file and emits through the caller's
 * emitter. On a network error it emits the in-memory copy when one exists. clear drops both copies
 * for the current language.
 */
package com.main.controllers.meta

import android.content.Context
import com.google.gson.Gson
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.implementations.DescriptionApi
import com.main.controllers.IOController
import com.main.devutilities.BaseLog
import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import com.main.devutilities.extensions.resToString
import com.main.models.meta.descriptionmeta.DescriptionMeta
import com.main.threads.AppIO
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

object DescriptionMetaController {

    private val descriptionClient: DescriptionApi
        get() = ApiServiceFactory.getDescriptionApi()

    /**
     * Not keyed by language, so it is returned whenever the current language's file passes the
     * freshness check. It is set only through cacheMeta and cleared by clear.
     */
    private var descriptionMeta: DescriptionMeta? = null

    /**
     * For example, a language string of "en" gives DescriptionMeta-en.json.
     */
    private fun getFileName(context: Context) = java.lang.String.format("DescriptionMeta-%s.json", R.string.language.resToString(context))

    // Deferred so the cache is checked again on every subscription
    fun getMeta(context: Context): Single<DescriptionMeta> =
            Single.defer { buildMetaSource(context) }

    fun clear(context: Context) {
        descriptionMeta = null
        IOController.delete(context, getFileName(context))
    }

    /**
     * subscribeOn moves the file check, read and parse onto AppIO.scheduler, so subscribers need
     * not avoid calling from the main thread.
     */
    private fun buildMetaSource(context: Context) =
            Single.create { emitter: SingleEmitter<DescriptionMeta> -> loadMetaOrFetch(context, emitter) }
                    .subscribeOn(AppIO.scheduler)
                    .doOnSuccess { meta: DescriptionMeta -> cacheMeta(meta) }

    private fun loadMetaOrFetch(
            context: Context,
            emitter: SingleEmitter<DescriptionMeta>
    ) {
        val descriptionMetaFilePath = getFileName(context)
        // Uses its own TimeToLive.descriptionMeta. When the file is stale, the memory copy is
        // bypassed and the backend is called.
        if (Cache.validate(IOController.lastModified(context, descriptionMetaFilePath), TimeToLive.descriptionMeta)) {
            descriptionMeta?.also(emitter::onSuccess) ?: run {
                val descriptionMetaString = IOController.load(context, descriptionMetaFilePath)
                if (descriptionMetaString != null) {
                    // A null result goes to the backend, but a parse that throws ends in onError
                    // through Single.create rather than a backend retry.
                    Gson().getAdapter(DescriptionMeta::class.java)
                            .fromJson(descriptionMetaString)
                            ?.also(emitter::onSuccess) ?: getMetaFromBackendAndSave(context, descriptionMetaFilePath, emitter)
                }
                else getMetaFromBackendAndSave(context, descriptionMetaFilePath, emitter)
            }
        }
        else getMetaFromBackendAndSave(context, descriptionMetaFilePath, emitter)
    }

    /**
     * The parameter shadows the field, hence the explicit this.
     */
    private fun cacheMeta(descriptionMeta: DescriptionMeta) {
        this.descriptionMeta = descriptionMeta
    }

    private fun getMetaFromBackendAndSave(
            context: Context,
            descriptionMetaFilePath: String,
            emitter: SingleEmitter<DescriptionMeta>?
    ) {
        BaseLog.i("DescriptionMeta", "DescriptionMeta api call")
        // The subscription's Disposable is discarded, so the request runs to completion even if
        // the outer Single is disposed.
        descriptionClient
                .getDescriptionMeta()
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .subscribe({ response: ApiResponse ->
                    val stringResponse = response.body
                    BaseLog.i("DescriptionMeta", "DescriptionMeta api call success")
                    val descriptionMetaObj = Gson().getAdapter(DescriptionMeta::class.java).fromJson(stringResponse)
                    IOController.save(context, stringResponse, descriptionMetaFilePath)
                    if (descriptionMetaObj != null) {
                        emitter?.onSuccess(descriptionMetaObj)
                    } else if (emitter?.isDisposed != true) {
                        emitter?.onError(ClassCastException("API description meta didn't match expected format"))
                    }
                }, { throwable: Throwable ->
                    if (emitter?.isDisposed != true) {
                        // Offline: fall back to the meta kept in memory
                        if (throwable is NetworkException && (descriptionMeta != null)) {
                            // Example: the stored file has expired, the request fails offline, and
                            // memory still holds an earlier value; that value is emitted and
                            // cached again by doOnSuccess.
                            descriptionMeta?.also { emitter?.onSuccess(it) }
                        } else {
                            emitter?.onError(throwable)
                        }
                    }
                })
    }
}
