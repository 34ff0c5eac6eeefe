/*
 * Supplies the FAQ set for the support pages. It uses stored FAQs when there are any; otherwise it
 * fetches them from the support API and saves them. Either source is zipped with the FAQ metadata,
 * and sortFaqs then groups the FAQs into faqMap by category label. faqMap is lateinit, so reading
 * it before the first emission throws.
 */
package com.main.pages.support.faq.controllers

import android.content.Context
import com.main.apis.client.ApiServiceFactory
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.SupportApi
import com.main.controllers.meta.FaqMetaController
import com.main.models.faq.Faq
import com.main.models.faq.Faqs
import com.main.models.meta.faqmeta.FaqMeta
import com.main.modelsapi.FaqResponse
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class FaqController {

    /**
     * Declared as HashMap but filled as a LinkedHashMap, so categories iterate in the order they
     * were first met.
     */
    lateinit var faqMap: HashMap<String, ArrayList<Faq>>
    private var faqs: Faqs? = null

    fun getFaqDataObservable(context: Context): Observable<Faqs> {
        // defer repeats the storage check for each subscriber instead of doing it once when the
        // observable is built.
        return Observable.defer {
            Observable.create<Faqs> { emitter ->
                val faqs: Faqs? = Faqs.load()
                val savedObservable: Observable<Faqs>? = faqs?.let { Observable.just(it) }

                // Stored FAQs are used as they are; only without them the API is asked
                if (savedObservable != null) {
                    // Passing the inner subscription to the emitter lets a dispose of the outer
                    // observable cancel this zip.
                    Observable.zip(
                            savedObservable,
                            FaqMetaController.getMeta(context).toObservable()
                    ) { saved: Faqs, meta: FaqMeta -> Pair(saved, meta) }
                            .doOnSubscribe { emitter.setDisposable(it) }
                            .subscribe(
                                    {
                                        val saved: Faqs = it.first
                                        val meta: FaqMeta = it.second

                                        // faqs must be set before sortFaqs, which reads it to
                                        // build faqMap.
                                        this@FaqController.faqs = saved
                                        this@FaqController.sortFaqs(meta)

                                        if (!emitter.isDisposed) {
                                            emitter.onNext(saved)
                                            emitter.onComplete()
                                        }
                                    },
                                    { e: Throwable ->
                                        if (!emitter.isDisposed) {
                                            emitter.onError(e)
                                        }
                                    }
                            )
                    // Returning here stops the API path below from also running when stored FAQs
                    // exist.
                    return@create
                }

                val observable: Observable<FaqResponse> = this@FaqController.getFaqObservable()

                Observable.zip(
                        observable,
                        FaqMetaController.getMeta(context).toObservable()
                ) { response: FaqResponse, meta: FaqMeta -> Pair(response, meta) }
                        .doOnSubscribe { emitter.setDisposable(it) }
                        .subscribe(
                                {
                                    val response: FaqResponse = it.first
                                    val meta: FaqMeta = it.second

                                    // The response is wrapped in a new Faqs so it is sorted and
                                    // saved like a stored set, and later calls take the stored
                                    // path.
                                    val faqs = Faqs()
                                    faqs.list = response.faqs

                                    this@FaqController.faqs = faqs
                                    this@FaqController.sortFaqs(meta)

                                    this@FaqController.faqs?.save()

                                    if (!emitter.isDisposed) {
                                        emitter.onNext(this@FaqController.faqs!!)
                                        emitter.onComplete()
                                    }
                                },
                                { e: Throwable ->
                                    if (!emitter.isDisposed) {
                                        emitter.onError(e)
                                    }
                                }
                        )
            }
        }
    }

    /**
     * The request runs on the AppIO scheduler and delivers on the main thread. Errors go to
     * ErrorUtility and still reach the subscriber.
     */
    private fun getFaqObservable(): Observable<FaqResponse> {
        return getSupportClient().getFaqs()
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    ErrorUtility.handleApiError(it)
                }
    }

    private fun getSupportClient(): SupportApi {
        return ApiServiceFactory.supportApi
    }

    /**
     * Each call starts a fresh map. A FAQ is kept only when the meta category options give a label
     * for its category; otherwise, or when a meta field is null, it is dropped. For example, if
     * the first and third FAQs map to Billing and the second to Account, the map is Billing with
     * two FAQs, then Account with one.
     */
    private fun sortFaqs(meta: FaqMeta) {
        faqMap = LinkedHashMap()

        faqs?.list?.let {
            for (faq in it) {
                meta.faq_fields?.category?.options?.get(faq.category)?.let { category ->

                    if (faqMap[category] == null) {
                        faqMap[category] = ArrayList()
                    }

                    faqMap[category]?.add(faq)
                }
            }
        }
    }
}
