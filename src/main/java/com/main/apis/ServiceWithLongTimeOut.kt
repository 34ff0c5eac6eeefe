/*
 * Keeps a single lazily created ServiceGenerator whose init sets timeOut to 60, and createService
 * builds Retrofit services from that instance.
 */
package com.main.apis

 class ServiceWithLongTimeOut private constructor() : ServiceGenerator() {
    companion object {

        private var instance: ServiceWithLongTimeOut? = null

        fun <S> createService(serviceClass: Class<S>): S {

            return (ServiceWithLongTimeOut.getInstance().retrofit.create(serviceClass))
        }

        fun getInstance(): ServiceWithLongTimeOut {
            if (instance == null) {
                instance = ServiceWithLongTimeOut()
            }

            return ServiceWithLongTimeOut.instance as ServiceWithLongTimeOut
        }

        /**
         * Clearing the instance makes the next getInstance or createService call build a fresh
         * one, which sets the 60 timeout again.
         */
        fun invalidate() {
            ServiceWithLongTimeOut.instance = null
        }

        fun useUserCredentials(useUserCredentials: Boolean) {
            getInstance().useUserCredentials(useUserCredentials)
        }
    }

    init {
        timeOut = 60
    }
}
