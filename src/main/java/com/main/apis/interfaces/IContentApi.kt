package com.main.apis.interfaces

import com.main.modelsapi.InfoBeltResponse
import dg.GET
import mc.Observable

interface IContentApi {

    /**
     * Fetches the news info belt and takes no parameters.
     */
    @GET("content/news/infobelt")
    fun getNews(): Observable<InfoBeltResponse>
}
