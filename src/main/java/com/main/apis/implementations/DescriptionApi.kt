package com.main.apis.implementations

class DescriptionApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    fun getDescriptionMeta(): unnamed.BoostRequest {
        // Sends an OPTIONS request and returns the raw response unparsed.
        return rxOptions("/descriptions")
    }

}
