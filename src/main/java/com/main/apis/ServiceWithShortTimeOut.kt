/*
 * Keeps one lazily built ServiceGenerator with timeOut set to 20 and creates Retrofit services
 * from it until invalidate clears it.
 */
package com.main.apis

class ServiceWithShortTimeOut private constructor() : ServiceGenerator() {
    init {
        timeOut = 20
    }

    companion object {
        private var instance: ServiceWithShortTimeOut? = null

        fun <S> createService(serviceClass: Class<S>): S? {
            if (instance == null) instance = ServiceWithShortTimeOut()
            return instance?.retrofit?.create(serviceClass)
        }

        fun invalidate() {
            instance = null
        }
    }
}
