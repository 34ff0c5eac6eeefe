/*
 * Wraps the content API's news request. It subscribes on the app IO scheduler, delivers results on
 * the main thread, and reports any error through ErrorUtility before passing it on.
 */
package com.main.pages.media.news.controllers

import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.ContentApi
import com.main.modelsapi.InfoBeltResponse
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class NewsController {

    private fun getContentClient():ContentApi{
        return ApiServiceFactory.contentApi

    }

    private fun handleNewsError(e:Throwable){
        // A BackendException carries an API response, which is parsed and shown as a notification.
        // Any other throwable goes to general failure handling.
        if (e is BackendException) {
            ErrorUtility.parseApiErrorWithNotification(e.apiResponse)
        } else {
            ErrorUtility.handleFailure(e)
        }
    }

    fun getNews():Observable<InfoBeltResponse>{
        return getContentClient()
            .getNews()
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                handleNewsError(it)
            }
    }

}
