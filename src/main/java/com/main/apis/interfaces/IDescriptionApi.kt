package com.main.apis.interfaces

import dg.OPTIONS
import hf.ResponseBody
import mc.Observable

interface IDescriptionApi {

    /**
     * OPTIONS on descriptions returns their metadata as a raw body.
     */
    @OPTIONS("descriptions")
    fun getDescriptionMeta(): Observable<ResponseBody>
}
