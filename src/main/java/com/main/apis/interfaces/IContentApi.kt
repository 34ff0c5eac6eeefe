/*
 * Declares one GET that fetches the info belt news, decoded into InfoBeltResponse.
 */
package com.main.apis.interfaces

import com.main.modelsapi.InfoBeltResponse
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Observable

interface IContentApi {

    @GET("content/news/infobelt")
    fun getNews(): Observable<InfoBeltResponse>
}
