/*
 * Declares one OPTIONS request on descriptions that returns the metadata as a raw body.
 */
package com.main.apis.interfaces

import retrofit2.http.OPTIONS
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable

interface IDescriptionApi {

    @OPTIONS("descriptions")
    fun getDescriptionMeta(): Observable<ResponseBody>
}
