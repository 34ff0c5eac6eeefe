/*
 * Asks the backend for profile metadata with an OPTIONS request to /profiles, sending the language
 * as Accept-Language and the gender as a query value.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.queryOf
import com.main.threads.AppIO
import org.chromium.net.CronetEngine
import java.util.Collections

class ProfileApi(
    engine: CronetEngine,
    baseUrl: String,
    io: AppIO
) : ApiClientRx(engine, baseUrl, io) {

    fun getProfileMeta(lang: String, gender: String?) = rxOptions(
        path = "/profiles",
        headers = Collections.singletonMap("Accept-Language", lang),
        query = queryOf("gender" to gender)
    )

}
