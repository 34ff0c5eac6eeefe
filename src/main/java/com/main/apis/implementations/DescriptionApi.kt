/*
 * Asks the descriptions endpoint for its metadata with an OPTIONS request and returns the raw
 * response unchecked.
 */
package com.main.apis.implementations

class DescriptionApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    fun getDescriptionMeta(): io.reactivex.rxjava3.core.Observable<com.main.apis.client.ApiResponse> {
        return rxOptions("/descriptions")
    }

}
