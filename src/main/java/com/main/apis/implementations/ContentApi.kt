/*
 * A single-endpoint client for the news info belt, built on ApiClientRx like the other APIs. It
 * reads one fixed path and emits one parsed model per response.
 */
package com.main.apis.implementations

import com.main.modelsapi.InfoBeltResponse

class ContentApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    /**
     * Gson reads the body, and failures throw BackendException.
     */
    fun getNews() = rxGet("/content/news/infobelt").map { response ->
        if (response.isFailure) throw com.main.apis.client.BackendException(response)
        gson.fromJson(response.body, InfoBeltResponse::class.java)
    }
}
