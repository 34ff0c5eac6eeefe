/*
 * Fetches the content of one support page, keeps the latest body in memory and writes it to a
 * cache in the background. getSupportPageObservable returns an Rx stream that requests the page,
 * stores the response body on the controller and, when both the content and a key exist, saves it
 * as a CacheString; errors go to ErrorUtility. Nothing is requested until a caller subscribes, and
 * getSupportPageContent returns null until a response has arrived.
 */
package com.main.pages.support.controllers

import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.SupportApi
import com.main.controllers.BaseApplication
import com.main.devutilities.extensions.toWeakReference
import com.main.models.CacheString
import com.main.threads.AppIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import java.io.IOException

class SupportController {
    /**
     * A getter, so the factory is asked for the API on every access rather than once.
     */
    private val supportClient: SupportApi get() = ApiServiceFactory.getSupportApi()
    private var supportPageContent: String? = null

    fun getSupportPageContent(): String? = supportPageContent

    private fun save(cacheString: CacheString, key: String) {
        // Runs the write on an IO coroutine that is not tied to any lifecycle, so exceptions
        // thrown inside it never reach the try block of the caller.
        GlobalScope.launch(Dispatchers.IO) {
            cacheString.save(key)
        }
    }

    /**
     * Path and language are joined with no separator, so path "faq" with a language value "en"
     * gives "Support_Key_faqen".
     */
    fun getCacheKey(supportPath: String) =
        "Support_Key_$supportPath${BaseApplication.instance.lang}"

    /**
     * Through the weak reference, a pending response does not keep the controller alive; if it has
     * been collected, nothing is stored and the null CacheString skips the save.
     */
    fun getSupportPageObservable(supportPath: String, cacheKey: String?) =
        toWeakReference().let { supportControllerRef ->
            supportClient.getSupportPage(supportPath)
                .throwFailure().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppIO.scheduler).doOnNext { response ->
                    try {
                        supportControllerRef.get()?.supportPageContent = response?.body

                        val cacheString =
                            supportControllerRef.get()?.supportPageContent?.let { CacheString(it) }

                        // Cache the content...
                        if (cacheString != null && cacheKey != null) {
                            save(cacheString, cacheKey)
                        }
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                }.doOnError { exception ->
                    ErrorUtility.handleApiError(exception)
                }
        }
}
