/*
 * Loads the account metadata as a Single, trying the in-memory copy, then a per-language JSON
 * file, then the accounts API, and keeps the result in the accountMeta field. getMeta picks the
 * source, getMetaFromBackendAndSave makes the network call and writes the raw response to the
 * file, and processMeta runs on each freshly parsed meta, copying field length limits into
 * InputValidator. cachedMeta reads the field without I/O, and clear empties both the field and the
 * file.
 */
package com.main.controllers.meta

import android.content.Context
import com.google.gson.Gson
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.implementations.AccountsApi
import com.main.controllers.IOController
import com.main.devutilities.BaseLog
import com.main.devutilities.InputValidator
import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import com.main.devutilities.extensions.resToString
import com.main.models.meta.accountmeta.AccountMeta
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

object AccountMetaController {

    /**
     * In-memory copy written by getMeta's doOnSuccess and reset by clear; getMeta consults it only
     * after the file passes the cache check.
     */
    private var accountMeta: AccountMeta? = null

    /**
     * One file per value of the language resource, so a different language reads and writes a
     * different cache file; a value of de gives AccountMeta-de.json.
     */
    private fun getFileName(context: Context?): String {
        return String.format("AccountMeta-%s.json", R.string.language.resToString(context))
    }

    /**
     * The raw body is saved before it is known to parse. A body that parses to null is still
     * written, and the emitter then gets a ClassCastException. Errors reach the emitter only while
     * emitter?.isDisposed is not true.
     */
    private fun getMetaFromBackendAndSave(context: Context?, accountMetaFilePath: String, emitter: SingleEmitter<AccountMeta>?) {
        BaseLog.i("AccountMeta", "AccountMeta api call")
        getAccountMetaObservable()
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .subscribe({ response: ApiResponse ->
                    val body = response.body
                    BaseLog.i("AccountMeta", "AccountMeta api call success")
                    val meta = Gson().getAdapter(AccountMeta::class.java).fromJson(body)
                    IOController.save(context, body, accountMetaFilePath)
                    // processMeta runs before onSuccess, so the InputValidator limits are already
                    // updated when subscribers receive the meta.
                    meta?.let {
                        processMeta(it)
                        emitter?.onSuccess(it)
                    } ?: run {
                        if (emitter?.isDisposed != true) {
                            emitter?.onError(ClassCastException("API account meta didn't match expected format"))
                        }
                    }
                }, { error: Throwable ->
                    if (emitter?.isDisposed != true) {
                        emitter?.onError(error)
                    }
                })
    }

    private fun getAccountMetaObservable() = getAccountsClient().accountMetaObservable

    private fun getAccountsClient(): AccountsApi = ApiServiceFactory.getAccountsApi()

    /**
     * Returns null until a getMeta subscription has succeeded and again after clear; it never
     * starts any loading.
     */
    fun cachedMeta() = accountMeta

    fun clear(context: Context?) {
        // Both copies are dropped together, so a later getMeta cannot take the old meta from
        // memory while the file is gone.
        accountMeta = null
        IOController.delete(context, getFileName(context))
    }

    // Served from memory or from the cached file while it is still valid, otherwise fetched from the backend;
    // every emitted meta is kept in memory.
    fun getMeta(context: Context?): Single<AccountMeta> = Single.defer {
        // defer builds a new create block for each subscription, so the cache check runs at
        // subscribe time, not when getMeta is called.
        Single.create { emitter: SingleEmitter<AccountMeta> ->
            val fileName = getFileName(context)
            when {
                // A valid file is required even to use the in-memory meta; once the
                // TimeToLive.accountMeta window has passed, the backend is called although
                // accountMeta may still be set.
                Cache.validate(IOController.lastModified(context, fileName), TimeToLive.accountMeta) -> when (val cachedMeta = accountMeta) {
                    // If the file cannot be loaded or parses to null, the backend is asked; a
                    // malformed file makes fromJson throw, and Single.create passes that to the
                    // subscriber as an error instead of calling the backend.
                    null -> IOController.load(context, fileName)
                            ?.let { Gson().getAdapter(AccountMeta::class.java).fromJson(it) }
                            .let { accountMeta ->
                                when (accountMeta) {
                                    null -> getMetaFromBackendAndSave(context, fileName, emitter)
                                    else -> {
                                        processMeta(accountMeta)
                                        emitter.onSuccess(accountMeta)
                                    }
                                }
                            }
                    else -> emitter.onSuccess(cachedMeta)
                }
                else -> getMetaFromBackendAndSave(context, fileName, emitter)
            }
        }.doOnSuccess { meta: AccountMeta -> accountMeta = meta }
    }

    /**
     * Runs for each meta parsed from the file or the backend, but not for one served from memory,
     * which has already been through it.
     */
    private fun processMeta(accountMeta: AccountMeta): AccountMeta {
        accountMeta.timestampAndSetKeys()
        extractAccountVariables(accountMeta)
        return accountMeta
    }

    private fun extractAccountVariables(accountMeta: AccountMeta) {
        // An exception stops the remaining assignments, keeps those already made and is not
        // reported.
        try {
            with(InputValidator) {
                // Each limit takes the first element of its rule list; a missing field, missing
                // rules or an empty list yields null, and the elvis keeps the current value.
                // Password min_length [8] sets passwordMin to 8, while absent password rules leave
                // it unchanged.
                accountMeta.account_fields?.email?.rules?.max_length?.firstOrNull().let { emailMax = it ?: emailMax }
                accountMeta.account_fields?.name?.rules?.min_length?.firstOrNull().let { nameMin = it ?: nameMin }
                accountMeta.account_fields?.name?.rules?.max_length?.firstOrNull().let { nameMax = it ?: nameMax }
                accountMeta.account_fields?.password?.rules?.min_length?.firstOrNull().let { passwordMin = it ?: passwordMin }
                accountMeta.account_fields?.password?.rules?.max_length?.firstOrNull().let { passwordMax = it ?: passwordMax }
            }
        } catch (ignored: Exception) {
        }
    }
}
