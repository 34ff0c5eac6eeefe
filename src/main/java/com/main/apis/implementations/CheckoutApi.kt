/*
 * Wraps the checkout endpoints of ApiClientRx and turns each raw response into a typed model on
 * the Observable that the base rx calls return. Three methods throw BackendException inside map
 * when the response failed, so subscribers get the error through onError and no value is emitted.
 * postProduct does not throw: it always emits an ApiModelResponse that keeps the raw response and
 * holds a model only on success. All decoding goes through the one ksonCoercing instance.
 */
package com.main.apis.implementations

import com.main.apis.client.queryOf
import com.main.modelsapi.HistoryResponse
import com.main.modelsapi.PostProductResponse
import com.main.modelsapi.ProductsResponse
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class CheckoutApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    /**
     * One instance shared by every call in this class, built once with ignoreUnknownKeys and
     * coerceInputValues both set.
     */
    private val ksonCoercing = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    fun cancelSubscription(subscriptionId: String, body: java.util.HashMap<String, String>): Observable<PostProductResponse> {
        val kson = ksonCoercing
        return rxPost("/checkout/subscriptions/" + subscriptionId + "/cancel", json = body).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.decodeFromString(PostProductResponse.serializer(), response.body)
        }
    }

    fun getHistory(): Observable<HistoryResponse> {
        val kson = ksonCoercing
        return rxGet("/checkout/history").map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.decodeFromString(HistoryResponse.serializer(), response.body)
        }
    }

    fun getProducts(group: String): Observable<ProductsResponse> {
        val kson = ksonCoercing
        return rxGet("/checkout/products", queryOf("filters[available]" to 1, "filters[group]" to group)).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.decodeFromString(ProductsResponse.serializer(), response.body)
        }
    }

    fun postProduct(action: String, jsonStr: String): Observable<com.main.apis.client.ApiModelResponse<PostProductResponse?>> {
        val kson = ksonCoercing
        // The action goes in the query string, and jsonStr is passed through unchanged as the
        // request body.
        return rxPost("/checkout/process/google", queryOf("action" to action), jsonStr).map { response ->
            com.main.apis.client.ApiModelResponse(response, if (response.isSuccess) kson.decodeFromString(PostProductResponse.serializer().nullable, response.body) else null)
        }
    }
}
