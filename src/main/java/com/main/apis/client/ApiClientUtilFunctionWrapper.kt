/*
 * Adapts a Kotlin one-argument function to the RxJava Function interface by calling it directly.
 */
package com.main.apis.client

import io.reactivex.functions.Function

class ApiClientUtilFunctionWrapper(private val function: Function1<Any?, Any?>) :
    Function<Any?, Any?> {
    override fun apply(value: Any): Any? =
        function(value)
}
