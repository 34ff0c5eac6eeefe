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
import unnamed.an1
import unnamed.h03
import unnamed.j34
import unnamed.n34
import unnamed.o34
import unnamed.u82

object DescriptionMetaController {

    private val descriptionClient: DescriptionApi
        get() = ApiServiceFactory.descriptionApi

    /**
     * Not keyed by language and carries no age of its own. Its freshness is judged only through
     * the file's last-modified time.
     */
    private var descriptionMeta: DescriptionMeta? = null

    /**
     * One cache file per app language, e.g. DescriptionMeta-en.json for "en". Clearing deletes
     * only the file for the language active at that moment.
     */
    private fun getFileName(context: Context) = java.lang.String.format("DescriptionMeta-%s.json", R.string.language.resToString(context))

    // Deferred so the cache is checked again on every subscription
    fun getMeta(context: Context): j34<DescriptionMeta> =
            h03({ buildMetaSource(context) }, 2)

    fun clear(context: Context) {
        descriptionMeta = null
        IOController.delete(context, getFileName(context))
    }

    private fun buildMetaSource(context: Context) =
            n34(
                    h03({ emitter: o34<DescriptionMeta> -> loadMetaOrFetch(context, emitter) }, 1)
                            .h(AppIO.scheduler),
                    { meta: DescriptionMeta -> cacheMeta(meta) },
                    1)

    private fun loadMetaOrFetch(
            context: Context,
            emitter: o34<DescriptionMeta>
    ) {
        val descriptionMetaFilePath = getFileName(context)
        // Uses its own TTL, TimeToLive.descriptionMeta, rather than the support TTL. Order is
        // memory, then file, then backend, and an expired file skips memory entirely.
        if (Cache.validate(IOController.lastModified(context, descriptionMetaFilePath), TimeToLive.descriptionMeta)) {
            descriptionMeta?.also(emitter::b) ?: run {
                val descriptionMetaString = IOController.load(context, descriptionMetaFilePath)
                if (descriptionMetaString != null) {
                    // Unparseable cached text falls through to the backend, just like an absent
                    // file.
                    Gson().getAdapter(DescriptionMeta::class.java)
                            .fromJson(descriptionMetaString)
                            ?.also(emitter::b) ?: getMetaFromBackendAndSave(context, descriptionMetaFilePath, emitter)
                }
                else getMetaFromBackendAndSave(context, descriptionMetaFilePath, emitter)
            }
        }
        else getMetaFromBackendAndSave(context, descriptionMetaFilePath, emitter)
    }

    /**
     * Apart from clear, this is the only writer of the in-memory value.
     */
    private fun cacheMeta(descriptionMeta: DescriptionMeta) {
        this.descriptionMeta = descriptionMeta
    }

    private fun getMetaFromBackendAndSave(
            context: Context,
            descriptionMetaFilePath: String,
            emitter: o34<DescriptionMeta>?
    ) {
        BaseLog.i("DescriptionMeta", "DescriptionMeta api call")
        descriptionClient
                .descriptionMeta
                .throwFailure()
                .o(AppIO.scheduler)
                .a(u82({ response: ApiResponse ->
                    val stringResponse = response.body
                    BaseLog.i("DescriptionMeta", "DescriptionMeta api call success")
                    val descriptionMetaObj = Gson().getAdapter(DescriptionMeta::class.java).fromJson(stringResponse)
                    // Saved before the parse result is checked. A mismatched body stays on disk
                    // and keeps causing a refetch until the TTL runs out or clear is called.
                    IOController.save(context, stringResponse, descriptionMetaFilePath)
                    if (descriptionMetaObj != null) {
                        emitter?.b(descriptionMetaObj)
                    } else if (emitter?.d() != true) {
                        emitter?.a(ClassCastException("API description meta didn't match expected format"))
                    }
                }, { throwable: Throwable ->
                    if (emitter?.d() != true) {
                        // Offline: fall back to the meta kept in memory
                        if (throwable is NetworkException && (descriptionMeta != null)) {
                            // Only reachable when the file was expired or unusable, so this value
                            // may be past the TTL.
                            descriptionMeta?.also { emitter?.b(it) }
                        } else {
                            // Errors other than NetworkException, or a network error with nothing
                            // in memory, go to the emitter unchanged.
                            emitter?.a(throwable)
                        }
                    }
                }, an1.c, an1.d))
    }
}
